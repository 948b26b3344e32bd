/*
 * Links the preview activity to VideoSurfaceView's end-of-video listener type. Beyond storing the
 * activity it adds no behaviour of its own.
 */
package app.home;

import com.prinovik.wallpaper.home.activity.PreviewActivity;
import com.prinovik.widget.view.VideoSurfaceView;

/**
 * VideoSurfaceView 的空监听器
 */
public class VideoSurfaceListener implements VideoSurfaceView.VideoEndListener {
    public final PreviewActivity activity;

    public VideoSurfaceListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
