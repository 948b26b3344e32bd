/*
 * Dismiss callback that, whenever the dialog it is attached to closes for any reason, makes the
 * held SplashActivity start loading its splash ad.
 */
package app.callshow.span;

import android.content.DialogInterface;

import com.prinovik.wallpaper.splash.SplashActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final SplashActivity activity;


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loadSplashAd();
    }

    public DialogDismissListener(SplashActivity activity) {
        this.activity = activity;
    }
}
