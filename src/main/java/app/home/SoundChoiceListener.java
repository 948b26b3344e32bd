/*
 * Applies the sound choice from the sound-settings dialog to the current preview video. It logs
 * the matching stat event and closes the dialog. If the video file is missing, it shows the
 * loading dialog and starts a download whose callback receives the video id, target file and sound
 * choice. If the file is already there, it asks the wallpaper service to apply it at once and
 * closes the preview.
 */
package app.home;

import android.content.Context;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import java.io.File;

import app.device2.Logger;
import app.stats.StatAgent;
import app.ui.callback.VolumeToggleAction;
import app.ui.dialog2.SoundSettingsDialog;

/**
 * 视频声音选择监听器
 */
public class SoundChoiceListener implements VolumeToggleAction {
    public final PreviewActivity activity;
    /**
     * This is the dialog that produced the choice, kept so it can be dismissed as soon as the
     * choice is made.
     */
    public final SoundSettingsDialog dialog;

    public SoundChoiceListener(PreviewActivity activity, SoundSettingsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSoundChoice(boolean hasSound) {
        // 统计事件 - 统计视频声音设置按钮的单击
        String id = hasSound ? "video_soundon_click" : "video_soundoff_click";
        StatAgent.onSimpleEvent(id);
        // 关闭对话框
        dialog.dismiss();
        Logger.log("BubblesWallpaper", "设置视频壁纸-是否有声 = " + hasSound);
        // 获取当前视频信息
        final String url = activity.videoList.get(activity.currentIndex).videoUrl;
        final int videoId = activity.videoList.get(activity.currentIndex).id;
        // 构建视频文件路径
        final File videoFile = new File(activity.videoDir, PreviewActivity.getFileName(url));
        // 获取视频下载的目录路径
        String videoDirPath = activity.downloadService.getVideoPath();
        // 创建文件对象
        final File srcFile = new File(videoDirPath);
        // 先判断视频文件是否已经下载
        if (!activity.isVideoDownloaded(url)) {
            // 日志
            Logger.log("BubblesWallpaper", "视频壁纸之前没有下载，开始下载...");
            // 显示加载对话框
            if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
                // The dialog is shown only if it exists and is not already visible, so a repeated
                // choice does not show it twice.
                activity.loadingDialog.show();
            }
            // 下载并应用
            activity.downloadVideo(srcFile, new WallpaperDownloadCallback(activity, videoId, videoFile, hasSound));
        } else {
            // 日志
            Logger.log("BubblesWallpaper", "视频壁纸之前已经下载");
            // The application context, not the activity, goes to the service, because the activity
            // is finished right after.
            Context context = activity.getApplicationContext();
            // 调用服务设置视频壁纸
            Logger.log("BubblesWallpaper", "调用服务设置视频壁纸...");
            // The path is built from videoDir and the file name derived from the URL. This is the
            // same file the download branch passes to its callback.
            activity.videoWallpaperService.setWallpaperVideo(context,
                    videoId, videoFile.getAbsolutePath(), hasSound);
            // 结束预览页面
            activity.finish();
        }
    }
}
