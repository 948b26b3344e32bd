/*
 * Keeps a PreviewActivity and a path for the PathHandler interface and declares no methods of its
 * own.
 */
package app.home;

import app.ads.PathHandler;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

public class PathCallbackHolder implements PathHandler {
    public final PreviewActivity activity;
    public final String path;

    public PathCallbackHolder(PreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
