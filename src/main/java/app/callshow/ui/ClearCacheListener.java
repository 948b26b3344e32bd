/*
 * Click handler that shows a start toast, logs "clear_click", and deletes the two directories
 * DeviceUtils.getCacheDirectory returns for false and for true. It then shows an end toast after a
 * delay.
 */
package app.callshow.ui;

import android.os.Handler;
import android.view.View;

import com.prinovik.wallpaper.settings.SettingsActivity;

import app.device.DeviceUtils;
import app.stats.StatAgent;

/**
 * Clears both cache directories when clicked
 *
 */
public class ClearCacheListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public ClearCacheListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.showToastById(activity, StringResourceIds.clear_cache_start);
        StatAgent.onSimpleEvent("clear_click");
        // The two deletions run one after the other on the click's thread, so the end toast below
        // is scheduled only after both calls return.
        DeviceUtils.deletePath(DeviceUtils.getCacheDirectory(activity, false).getAbsolutePath());
        DeviceUtils.deletePath(DeviceUtils.getCacheDirectory(activity, true).getAbsolutePath());
        // A Handler built without a Looper binds to the calling thread's Looper, here the UI
        // thread. The end toast therefore runs there after a fixed 2000 ms, not on any completion
        // signal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.showToastById(activity, StringResourceIds.clear_cache_end);
            }
        }, 2000);
    }
}
