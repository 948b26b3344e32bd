/*
 * Marker type for download listeners; DownloadTask casts it to DownloadDialogCallback.
 */
package app.update.download;

public interface DownloadCallback {
}
