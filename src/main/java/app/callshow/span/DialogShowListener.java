/*
 * Show callback that, once the dialog it is attached to appears, dismisses the activity's
 * first-run dialog if it exists and is still showing, so both are not left open together.
 */
package app.callshow.span;

import android.content.DialogInterface;

import com.prinovik.wallpaper.splash.SplashActivity;

public class DialogShowListener implements DialogInterface.OnShowListener {

    public final SplashActivity activity;

    @Override
    public void onShow(DialogInterface dialog) {
        if (activity.firstRunDialog != null && activity.firstRunDialog.isShowing()) {
            activity.firstRunDialog.dismiss();
        }
    }

    public DialogShowListener(SplashActivity activity) {
        this.activity = activity;
    }
}
