/*
 * Click handler for the settings update entry: it logs "update_click" through
 * StatAgent.onSimpleEvent, then passes the held SettingsActivity to the static
 * SettingsActivity.checkForUpdates.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.SettingsActivity;

import app.stats.StatAgent;

public class CheckUpdateListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public CheckUpdateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatAgent.onSimpleEvent("update_click");
        SettingsActivity.checkForUpdates(activity);
    }
}
