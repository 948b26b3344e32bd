/*
 * Turns taps and vertical flings on the preview into actions on the activity it holds. A single
 * tap toggles the button overlays between shown and hidden. A long enough vertical fling reports
 * the watch time, moves the current index, shows the cover and starts playback of the new video.
 * All state is read from and written to the activity's public fields.
 */
package app.home;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import app.device2.Logger;

/**
 * 预览手势监听器
 */
public class PreviewGestureListener implements GestureDetector.OnGestureListener {
    public final PreviewActivity activity;

    public PreviewGestureListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // 不需要
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.log("BubblesWallpaper", "onSingleTapUp");
        // Every overlay takes its state from videoWallpaperLayout. On API 23 and above the
        // call-show layout is toggled with it. On older systems only the wallpaper layout and the
        // back view change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 显示布局或者消失布局
            if (activity.videoWallpaperLayout.getVisibility() == View.VISIBLE) {
                activity.videoWallpaperLayout.setVisibility(View.INVISIBLE);
                activity.setCallShowLayout.setVisibility(View.INVISIBLE);
                activity.backView.setVisibility(View.INVISIBLE);
            } else {
                activity.videoWallpaperLayout.setVisibility(View.VISIBLE);
                activity.setCallShowLayout.setVisibility(View.VISIBLE);
                activity.backView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.videoWallpaperLayout.getVisibility() == View.VISIBLE) {
                activity.videoWallpaperLayout.setVisibility(View.INVISIBLE);
                activity.backView.setVisibility(View.INVISIBLE);
            } else {
                activity.videoWallpaperLayout.setVisibility(View.VISIBLE);
                activity.backView.setVisibility(View.VISIBLE);
            }
        }
        // Returns false even after toggling, so the tap is reported as not consumed.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 不需要
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // 不需要
    }

    /**
     * The threshold is 200 pixels of vertical travel between the down and up events. For example,
     * a fling from y=800 to y=550 travels 250, which counts as an upward swipe to the next video.
     * A fling from y=550 to y=800 counts as a downward swipe to the previous one. Travel of 200 or
     * less in either direction returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 根据手势结果来进行操作
        if(e1.getY()-e2.getY()>200){//上滑事件
            Logger.log("BubblesWallpaper", "上滑");
            // 上报停留时间
            PreviewActivity.reportPlayTimeFor(activity);
            // 切换到下一个视频
            PreviewActivity.advanceIndex(activity, true);
            // 显示图片封面
            activity.showCover();
            // 开始播放当前视频
            activity.preview();
            return true;
        }else if(e2.getY()-e1.getY()>200){//下滑事件
            Logger.log("BubblesWallpaper", "下滑");
            // 如果不是第一个视频就切换
            if (activity.currentIndex != 0) {
                // 上报停留时间
                activity.reportPlayTime();
                // 切换到上一个视频
                PreviewActivity.advanceIndex(activity, false);
                // 显示图片封面
                activity.showCover();
                // 开始播放当前视频
                activity.preview();
            }
            // A downward fling on the first video (index 0) changes nothing, but it still returns
            // true and is treated as handled.
            return true;
        }
        return false;
    }
}
