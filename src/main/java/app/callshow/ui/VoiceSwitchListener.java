/*
 * Checked-change handler for a switch on the video wallpaper settings page. It logs
 * "wallpapersound_click", saves the new state, shows the matching volume toast and applies the
 * state through VideoWallpaperSettingsActivity.setVoiceEnabled.
 */
package app.callshow.ui;

import android.widget.CompoundButton;

import com.prinovik.wallpaper.settings.VideoWallpaperSettingsActivity;

import app.device.DeviceUtils;
import app.stats.StatAgent;

public class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final VideoWallpaperSettingsActivity activity;

    public VoiceSwitchListener(VideoWallpaperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatAgent.onSimpleEvent("wallpapersound_click");
        // The new state is stored under the key "SHARE_PF_KEY_VIDEO_VOICE", with
        // "video_wallpaper_voice" as the first argument, before the toast and before the state is
        // applied.
        DeviceUtils.putSharedBoolean("video_wallpaper_voice", this.activity, "SHARE_PF_KEY_VIDEO_VOICE", isChecked);
        DeviceUtils.showToastById(activity, isChecked ? StringResourceIds.video_wallpaper_volume_enabled : StringResourceIds.video_wallpaper_volume_disabled);
        VideoWallpaperSettingsActivity.setVoiceEnabled(activity, isChecked);
    }
}
