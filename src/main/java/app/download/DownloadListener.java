/*
 * Callbacks through which a download reports its start, its progress, the finished file, or a
 * failure.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onComplete(File file);

    void onProgress(int progress);

    void onFailed();
}
