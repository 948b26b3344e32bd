/*
 * Click handler that ends the held SettingsActivity with finish(), so the user returns to whatever
 * sits below it in the back stack.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.SettingsActivity;

/**
 * Finishes the settings activity when clicked
 *
 */
public class SettingsCloseListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
