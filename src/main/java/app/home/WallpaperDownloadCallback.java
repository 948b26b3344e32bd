/*
 * Value holder implementing PreviewActivity.DownloadCallback. It carries the activity, type,
 * target file and isLive flag, which SetWallpaperDownloadListener reads to set the wallpaper.
 */
package app.home;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import java.io.File;

// 视频壁纸下载完成
public class WallpaperDownloadCallback implements PreviewActivity.DownloadCallback {
    public final PreviewActivity activity;

    public final int type;
    public final File file;
    public final boolean isLive;

    public WallpaperDownloadCallback(PreviewActivity activity, int type, File file, boolean isLive) {
        this.activity = activity;
        this.type = type;
        this.file = file;
        this.isLive = isLive;
    }
}
