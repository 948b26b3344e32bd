/*
 * After a download completes, lists the activity's video directory and deletes the whole directory
 * once it holds 20 or more entries. The start, progress and failure callbacks do nothing.
 */
package app.home;

import app.device2.Logger;
import app.download.DownloadListener;
import app.device.DeviceUtils;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import java.io.File;

public class ClearCacheDownloadListener implements DownloadListener {
    public final PreviewActivity activity;

    @Override
    public void onComplete(File file) {
        String dir = this.activity.downloadService.getVideoPath();
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted; the count includes every entry, subdirectories too, so 19 entries are kept and
        // 20 are removed.
        if (files != null && files.length >= 20) {
            Logger.log("BubblesWallpaper", "下载的视频壁纸数量已经达到 20 个，准备清空...");
            // 开始清空
            Logger.log("BubblesWallpaper", "准备清空目录：" + this.activity.downloadService.getVideoPath());
            DeviceUtils.deleteDirectory(dir);
            Logger.log("BubblesWallpaper", "视频文件已清空");
        }
    }

    public ClearCacheDownloadListener(PreviewActivity activity) {
        this.activity = activity;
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
