/*
 * Receives an OkHttp response, writes its body to a file, and reports failure, per-chunk progress
 * and the finished file to the callback. Every report casts the callback to
 * DownloadDialogCallback, so only that type may be passed in. When directCallback is false, each
 * report is posted to a Handler on the main looper, so UI work runs on the main thread rather than
 * on the thread that delivers OkHttp callbacks. A network failure goes to onFailure; any exception
 * while writing in onResponse ends in showDownloadFailed; success ends in installApk.
 */
package app.update.download;

import android.os.Handler;
import android.os.Looper;

import app.device.DeviceUtils;
import app.update.ui.DownloadDialogCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DownloadTask implements Callback {

    /**
     * True runs callback methods on the thread that delivers the OkHttp callback; false posts them
     * through handler to the main thread.
     */
    public final boolean directCallback;
    public final DownloadCallback callback;
    public final File targetFile;
    public final String url;
    public Handler handler;

    public DownloadTask(boolean directCallback, DownloadCallback callback, File file, String url) {
        this.directCallback = directCallback;
        this.callback = callback;
        this.targetFile = file;
        this.url = url;
        // Bound to the main looper explicitly, so posting reaches the main thread whichever thread
        // built the task.
        handler = new Handler(Looper.getMainLooper());
    }

    // Called when the download request fails
    @Override
    public void onFailure(Call call, IOException e) {

        // Same dispatch rule as every other report: call inline, or post to the main thread.
        if (directCallback) {
            DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
            downloadDialogCallback.showDownloadFailed();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                    downloadDialogCallback.showDownloadFailed();
                }
            });
        }
    }

    // Writes the response body to the target file and reports progress
    @Override
    public void onResponse(Call call, Response response) {
        // Body is copied in 2048-byte chunks.
        byte[] buff = new byte[2048];
        int len = 0;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Non-2xx codes are turned into an IOException so the catch block reports them as a
            // failed download.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code " + response.code());
            }
            inputStream = response.body().byteStream();
            long total = response.body().contentLength();
            long current=0;
            File file = targetFile;
            if (file == null) {
                File dir = new File(DeviceUtils.getAppDirectory());
                if (!dir.mkdirs()) {
                    dir.createNewFile();
                }

                String fileName = url;
                int lastIndexOf = fileName.lastIndexOf("/");
                if (lastIndexOf >= 0) {
                    fileName = fileName.substring(lastIndexOf + 1);
                }
                file = new File(dir.getAbsolutePath(), fileName);
            }
            // Opening the stream truncates any existing file with the same name.
            outputStream = new FileOutputStream(file);

            if (directCallback)
            {
                DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                    }
                });
            }

            // One progress report per chunk; e.g. 1024 of 4096 bytes gives (1024 / 4096 * 100) =
            // 25.
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
                current += len;
                // A new local each iteration, so the posted Runnable captures that chunk's value.
                int progress = (int) (current * 1.0f / total * 100);
                if (directCallback) {
                    DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                    downloadDialogCallback.updateProgress(progress);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                            downloadDialogCallback.updateProgress(progress);
                        }
                    });
                }

            }
            // Flushed before the file is handed to the installer.
            outputStream.flush();
            if (directCallback) {
                DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                downloadDialogCallback.installApk(file);
            } else {
                // file is assigned twice above, so it is not effectively final; this copy lets the
                // anonymous Runnable capture it.
                File downloadedFile = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                        downloadDialogCallback.installApk(downloadedFile);
                    }
                });
            }

        } catch (Exception e) {
            // Catches the non-2xx IOException, read and write errors, and anything thrown while
            // resolving the file.
            e.printStackTrace();
            if (directCallback) {
                DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                downloadDialogCallback.showDownloadFailed();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) callback;
                        downloadDialogCallback.showDownloadFailed();
                    }
                });
            }
        } finally {
            // Streams are closed on every path, including after a failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
