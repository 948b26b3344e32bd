/*
 * Click handler that ends the held VideoWallpaperSettingsActivity with finish(), so the user
 * returns to whatever sits below it in the back stack.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.VideoWallpaperSettingsActivity;

public class VideoWallpaperCloseListener implements View.OnClickListener {

    public final VideoWallpaperSettingsActivity activity;

    public VideoWallpaperCloseListener(VideoWallpaperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
