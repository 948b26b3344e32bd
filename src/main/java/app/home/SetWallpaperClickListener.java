/*
 * Handles the set-as-video-wallpaper button. It logs a stat event and, without both storage
 * permissions, only shows the permission dialog. When permission is held, the tip dialog appears
 * while a limit is not yet reached. Otherwise every path falls through to the video popup. On API
 * 21 and below the limit is the shared PREVIEW_TIMES counter, and newer systems check for a first
 * wallpaper download.
 */
package app.home;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import app.device.DeviceUtils;
import lib.util.common.permission.PermissionHelper;
import app.stats.StatAgent;

/**
 * 设置视频壁纸按钮的单击监听器
 */
public class SetWallpaperClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public SetWallpaperClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 统计视频播放页面的"设为视频壁纸"按钮的单击
        StatAgent.onSimpleEvent("video_setwallpaper_click");
        // 先看是否已有存储权限
        if (PermissionHelper.hasPermission(activity.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 系统版本号小于等于 21 时，按预览次数判断
            if (Build.VERSION.SDK_INT <= 21) {
                // 判断视频预览的次数
                int times = (int) DeviceUtils.getSharedValueByName(
                        "share_data",
                        activity.getApplicationContext(),
                        "PREVIEW_TIMES",
                        0);
                // The counter is shared with the call-show button and is raised only below 200. A
                // stored 199 becomes 200 and shows the tip, while 200 or more falls through to the
                // popup without changing the count.
                if (times < 200) {
                    // 访问次数+1
                    DeviceUtils.putSharedValue("share_data",
                            activity.getApplicationContext(),
                            "PREVIEW_TIMES", ++times);
                    PreviewActivity.showTipDialog(activity);
                    return;
                }
            } else {
                // 判断是否是第一次下载
                boolean isFirstDownload = PreviewActivity.isFirstDownloadVideoWallpaper(activity);
                // Any download after the first falls through to the popup below.
                if (isFirstDownload) {
                    PreviewActivity.showTipDialog(activity);
                    return;
                }
            }
            // 显示视频弹窗
            PreviewActivity.showVideoPopup(activity, "wallpaper");
            // This return keeps the permission dialog from appearing once permission is held.
            return;
        }
        // 显示权限对话框
        PreviewActivity.showPermissionDialog(activity);
    }
}
