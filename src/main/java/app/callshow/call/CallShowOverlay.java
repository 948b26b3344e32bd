package app.callshow.call;

import android.content.Context;

/**
 * The call-show window over other apps. Nothing in the app opens one, so hide, called when a call
 * ends, has nothing to remove.
 */
public class CallShowOverlay {
    public static CallShowOverlay instance;

    public static synchronized CallShowOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new CallShowOverlay();
        }
        return instance;
    }

    public void hide() {
    }
}
