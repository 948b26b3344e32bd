/*
 * Closes the preview screen when the view it is attached to is clicked, by calling finish on the
 * activity it was built with.
 */
package app.home;

import android.view.View;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

/**
 * 返回按钮的单击监听器
 */
public class BackClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public BackClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
