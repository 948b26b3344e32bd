/*
 * Handles the privacy dialog's disagree view through the dialog's exitHost, cast to
 * SplashActivity: it dismisses the first-run dialog if still showing and finishes the activity; a
 * null exitHost makes the click do nothing.
 */
package app.privacy.dialog;

import android.view.View;

import com.prinovik.wallpaper.splash.SplashActivity;

public class DisagreeClickListener implements View.OnClickListener {

    public final PrivacyPolicyDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.exitHost != null) {
            SplashActivity activity = (SplashActivity) dialog.exitHost;
            if (activity.firstRunDialog != null && activity.firstRunDialog.isShowing()) {
                activity.firstRunDialog.dismiss();
            }
            // finish runs even when no first-run dialog was showing.
            activity.finish();
        }
    }

    public DisagreeClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }
}
