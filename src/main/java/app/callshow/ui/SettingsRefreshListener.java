/*
 * On click, passes the stored settings activity to the static
 * CallShowSettingsActivity.openAuthorityPage. That method, not this listener, decides how the
 * authority page opens.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.CallShowSettingsActivity;

public class SettingsRefreshListener implements View.OnClickListener {
    public final CallShowSettingsActivity activity;

    public SettingsRefreshListener(CallShowSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CallShowSettingsActivity.openAuthorityPage(this.activity);
    }
}
