/*
 * Settings screen for video wallpaper sound. It shows a switch loaded from the
 * video_wallpaper_voice preference SHARE_PF_KEY_VIDEO_VOICE, which defaults to off, and gives the
 * back button and switch listener objects built with this activity. setVoiceEnabled is a static
 * helper that looks up the video wallpaper service by router path and passes it the new sound
 * setting with the activity.
 */
package com.prinovik.wallpaper.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;

import app.stats.activity.StatActivity;
import app.device.DeviceUtils;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.VideoWallpaperCloseListener;
import app.callshow.ui.VoiceSwitchListener;

@Route(path = "/settings/VideoWallpaperSettingsActivity")
public class VideoWallpaperSettingsActivity extends StatActivity {
    public Switch voiceSwitch;
    public AppCompatImageView backButton;

    /**
     * If navigation returns null this throws NullPointerException, and if it returns another type
     * the cast throws ClassCastException.
     */
    public static void setVoiceEnabled(VideoWallpaperSettingsActivity activity, boolean voiceEnabled) {
        ((IVideoWallpaperService) ARouter.getInstance().build("/videowallpaper/IVideoWallpaperService")
                .navigation()).setVideoVoice(activity, voiceEnabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_video_wallpaper_settings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Dark status bar icons need API 23; ORing keeps the decor view's other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        backButton = (AppCompatImageView) findViewById(IdIds.video_wallpaper_settings_back);
        voiceSwitch = (Switch) findViewById(IdIds.video_wallpaper_voice_switch);

        // With no stored value this is false, so sound starts off at first launch.
        boolean voice = (boolean) DeviceUtils.getSharedBoolean("video_wallpaper_voice",
                this, "SHARE_PF_KEY_VIDEO_VOICE", false);

        // The switch is checked before its listener is attached, so restoring the stored state
        // does not trigger VoiceSwitchListener.
        voiceSwitch.setChecked(voice);

        backButton.setOnClickListener(new VideoWallpaperCloseListener(this));
        voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));
    }
}
