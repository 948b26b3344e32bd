/*
 * Waiting dialog bound to an activity that also listens to application-wide activity lifecycle
 * events. dismissRunnable unregisters the listener and shows the dialog; dismissing or detaching
 * removes any pending run of it from the main-thread handler. When the owning activity stops, the
 * listener is unregistered and every pending callback is dropped.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.R;
import app.dialog.ActivityDialog;

import java.lang.ref.WeakReference;

public class WaitingDialog extends ActivityDialog implements Application.ActivityLifecycleCallbacks {

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A weak reference lets the activity be collected while the dialog still exists.
     */
    public final WeakReference<Activity> activityRef;

    public WaitingDialog(Activity context) {
        super(context);
        activityRef = new WeakReference<>(context);
        setContentView(R.layout.ad_waiting_dialog);
        // Touches outside the dialog are ignored, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(WaitingDialog.this);
            show();
        }
    };

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(dismissRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the activity that created the dialog triggers this cleanup; other activities
        // stopping have no effect.
        if (activity == activityRef.get()) {
            ((Application) getContext().getApplicationContext())
                    .unregisterActivityLifecycleCallbacks(this);
            // A null token removes all callbacks and messages on this handler, including
            // dismissRunnable.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
