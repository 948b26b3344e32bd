/*
 * Handles the set-as-call-show button. It logs a stat event first. Without both storage
 * permissions it only shows the permission dialog. On API 21 and below, a persisted preview
 * counter decides between opening the call-show setup and showing the video popup. Newer systems
 * decide by whether this is the first call-show download.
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
 * 设置手机秀按钮的单击监听器
 */
public class SetCallshowClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public SetCallshowClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 统计视频播放页面的"设为手机秀"按钮的单击
        StatAgent.onSimpleEvent("video_setcallshow_click");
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
                // The PREVIEW_TIMES counter is also read and increased by the wallpaper button, so
                // both buttons draw from one budget. For example, a stored 199 is saved as 200 and
                // the call show opens. The next tap reads 200 and shows the popup instead.
                if (times >= 200) {
                    // 显示视频弹窗
                    PreviewActivity.showVideoPopup(activity, "callshow");
                    // Once the limit is reached the counter is no longer increased.
                    return;
                } else {
                    // 访问次数+1
                    DeviceUtils.putSharedValue("share_data",
                            activity.getApplicationContext(),
                            "PREVIEW_TIMES", ++times);
                    // 设置来电秀
                    PreviewActivity.openCallShow(activity);
                    // This return stops old systems from also running the first-download check
                    // below.
                    return;
                }
            }
            // 判断是否是第一次下载
            boolean isFirstDownload = PreviewActivity.isFirstDownloadCallShow(activity);
            // On API 22 and above the first download opens the call-show setup, and any later one
            // shows the popup.
            if (isFirstDownload) {
                // 设置来电秀
                PreviewActivity.openCallShow(activity);
            } else {
                // 显示视频弹窗
                PreviewActivity.showVideoPopup(activity, "callshow");
            }
            // This return keeps the permission dialog from appearing once permission is held.
            return;
        }
        // 显示权限对话框
        PreviewActivity.showPermissionDialog(activity);
    }
}
