/*
 * Starts playback once a preview video is prepared, but only while the activity is active. Before
 * the player starts it marks the video as prepared and resets the watch-time fields. On the first
 * entry it shows the swipe guide once, and it records an exposure stat for the current video. It
 * then signals the activity's handler to show the command buttons.
 */
package app.home;

import android.media.MediaPlayer;

import com.prinovik.wallpaper.home.activity.PreviewActivity;
import com.prinovik.widget.view.VideoSurfaceView;

import app.device.DeviceUtils;
import app.device2.Logger;
import app.stats.StatAgent;
import app.ui.dialog2.UserGuideDialog;

/**
 * 视频准备完毕的监听器
 */
public class PreviewPreparedListener implements VideoSurfaceView.VideoPreparedListener {
    public final PreviewActivity activity;

    public PreviewPreparedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPrepared(MediaPlayer mp) {
        Logger.log("BubblesWallpaper", "VideoSurfaceView prepared()...");
        // 非resume状态下禁止播放
        if (!activity.isActive) {
            // If the activity is not active, the player is left unstarted and none of the prepared
            // or timing fields change.
            return;
        }
        Logger.log("BubblesWallpaper", "VideoSurfaceView player start()");
        // 准备结束后，播放
        activity.isVideoPrepared = true;
        // 记录预览的开始时间
        activity.playCompleted = false;
        // The start time is reset on every prepared video, and playCompleted is cleared first so the
        // new watch period can be reported.
        activity.startPlayTime = System.currentTimeMillis();
        // The flag defaults to true when it has never been stored, so the guide appears on the
        // first prepared video only.
        boolean isFirstIn = DeviceUtils.getSharedBoolean("share_data",
                activity.getApplicationContext(),
                "IS_VIDEO_PREVIEW_FIRST_ENTRY", true);
        if (isFirstIn) {
            // The null check keeps a second guide dialog, and a second delayed message 1, from
            // being created while one already exists.
            if (activity.slideGuideDialog == null) {
                activity.slideGuideDialog = new UserGuideDialog(activity);
                activity.slideGuideDialog.show();
                // 五秒钟后发送消息 1
                activity.handler.sendEmptyMessageDelayed(1, 5000L);
            }
            // The flag is cleared even when an existing dialog skipped the show, so later launches
            // never see the guide again.
            DeviceUtils.putSharedBoolean("share_data",
                    activity.getApplicationContext(),
                    "IS_VIDEO_PREVIEW_FIRST_ENTRY",
                    false);
        }
        // 统计页面显示
        StatAgent.onVideoEvent("view_expose",
                activity.pageId, activity.videoList.get(activity.currentIndex).id, -1L);
        // 显示操作按钮
        Logger.log("BubblesWallpaper", "显示命令按钮");
        // Message 3 is queued before mp.start(), so the handler runs only after this callback
        // returns.
        activity.handler.sendEmptyMessage(3);
        mp.start();
    }
}
