/*
 * Click handler that logs "setting_setcallshow_click" and then asks ARouter to open the page
 * registered under "/settings/CallShowSettingsActivity".
 */
package app.callshow.ui;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.settings.SettingsActivity;

import app.stats.StatAgent;

public class OpenCallShowListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public OpenCallShowListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatAgent.onSimpleEvent("setting_setcallshow_click");
        // The path string must match a route registered with ARouter exactly; no Context is passed
        // to navigation().
        ARouter.getInstance().build("/settings/CallShowSettingsActivity").navigation();
    }
}
