/*
 * Keeps a PreviewActivity and a path for the DownloadAction interface and declares no methods of
 * its own.
 */
package app.home;

import app.ui.callback.DownloadAction;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

public class PathCallback implements DownloadAction {
    public final PreviewActivity activity;
    public final String path;

    public PathCallback(PreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
