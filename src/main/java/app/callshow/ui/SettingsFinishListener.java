/*
 * Closes the call-show settings screen on click. It calls finish() on the activity given to the
 * constructor and keeps no other state.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.CallShowSettingsActivity;

public class SettingsFinishListener implements View.OnClickListener {
    public final CallShowSettingsActivity activity;

    public SettingsFinishListener(CallShowSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
