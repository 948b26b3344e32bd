package app.callshow.call;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The call-show window over other apps; hide removes it when a call ends.
 */
public class CallShowOverlay {
    public static CallShowOverlay instance;
    public Context context;
    public View view;

    public CallShowOverlay(Context context) {
        this.context = context;
    }

    public static synchronized CallShowOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new CallShowOverlay(context.getApplicationContext());
        }
        return instance;
    }

    public void hide() {
        if (view != null && view.isAttachedToWindow()) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
        view = null;
    }
}
