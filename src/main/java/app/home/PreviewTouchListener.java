/*
 * Passes every touch on the preview area to the activity's gesture detector, so the gesture
 * listener sees taps and flings.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

/**
 * 预览区域的触碰监听器
 */
public class PreviewTouchListener implements View.OnTouchListener {
    public final PreviewActivity activity;

    public PreviewTouchListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
