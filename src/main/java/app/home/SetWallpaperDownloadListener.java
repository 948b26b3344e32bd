/*
 * When a download completes, tells the preview activity the download is done and sets the
 * downloaded video as the wallpaper. It works through the callback's activity: it sends message 2
 * to the handler, shows the load_end toast and records a video_down stat. It then passes type,
 * file path and isLive to videoWallpaperService.setWallpaperVideo and finishes the activity. A
 * null callback does nothing, and the other callbacks are empty.
 */
package app.home;

import android.content.Context;

import app.device2.Logger;
import app.decor.StringIds;
import app.download.DownloadListener;
import app.stats.StatAgent;
import app.device.DeviceUtils;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import java.io.File;

public class SetWallpaperDownloadListener implements DownloadListener {
    public final PreviewActivity activity;
    public final PreviewActivity.DownloadCallback callback;

    @Override
    public void onComplete(File file) {
        if (this.callback != null) {
            // The cast requires the callback to be a WallpaperDownloadCallback; any other
            // DownloadCallback throws ClassCastException.
            WallpaperDownloadCallback downloadCallback = (WallpaperDownloadCallback) this.callback;
            Logger.log("BubblesWallpaper", "视频壁纸下载完成...发送消息给UI线程...");
            downloadCallback.activity.handler.sendEmptyMessage(2);
            DeviceUtils.showToast(downloadCallback.activity.getApplicationContext(),
                    downloadCallback.activity.getString(StringIds.load_end), 0);
            StatAgent.onVideoEvent("video_down", downloadCallback.activity.pageId, downloadCallback.type, -1L);
            PreviewActivity previewActivity = downloadCallback.activity;
            Context applicationContext = previewActivity.getApplicationContext();
            int type = downloadCallback.type;
            // The path comes from the callback's file, not from the File passed to onComplete.
            String absolutePath = downloadCallback.file.getAbsolutePath();
            boolean isLive = downloadCallback.isLive;
            Logger.log("BubblesWallpaper", "调用服务设置视频壁纸...");
            previewActivity.videoWallpaperService.setWallpaperVideo(applicationContext, type, absolutePath, isLive);
            // Called after the service call so the activity closes only once the wallpaper request
            // has been made.
            previewActivity.finish();
        }
    }

    public SetWallpaperDownloadListener(PreviewActivity activity, PreviewActivity.DownloadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFailed() {

    }
}
