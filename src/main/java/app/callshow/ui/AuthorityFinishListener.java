/*
 * Closes the call-show authority screen on click. It calls finish() on the activity handed to the
 * constructor and keeps no other state.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.CallShowAuthorityActivity;

public class AuthorityFinishListener implements View.OnClickListener {
    public final CallShowAuthorityActivity activity;

    public AuthorityFinishListener(CallShowAuthorityActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
