/*
 * Route-registered provider that downloads each URL with its own asynchronous OkHttp call. It
 * streams the response body into a file in the given folder and reports start, progress,
 * completion or failure to an optional listener, either directly or posted to the main thread,
 * depending on runAtUiThread. Files in the audio directory get a timestamp name ending in .mp3,
 * and others take the URL's last path segment. ensureDirectories picks external storage when it is
 * mounted and the app files directory otherwise, fills both path fields and creates the folders.
 * The fields hold values only after a response or a getter has run it.
 */
package com.prinovik.wallpaper.download.downloadUtils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinovik.wallpaper.common.interfaces.IDownloadService;

import app.device2.AppConfig;
import app.device2.ContextHolder;
import app.device2.Logger;
import app.download.DownloadListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 视频下载、声音下载 service
 */
@Route(path = "/download/IDownloadService")
public class DownloadService implements IDownloadService {


    /**
     * Both fields stay null until ensureDirectories runs, and they are recomputed on each of its
     * calls, so a change in storage mount state moves them.
     */
    public String videoDirPath;
    public String audioDirPath;


    @Override
    public void init(Context context) {
    }

    @Override
    public void download(ArrayList<String> urls, File folder, boolean runAtUiThread, DownloadListener downloadListener) {
        // An empty list returns at once with no listener call.
        if (urls.size() == 0) {
            return;
        }

        // Each URL gets its own client and call, and each call is enqueued without waiting for the
        // others, so downloads may overlap and one listener can receive interleaved events from
        // several of them.
        for (String url : urls) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            OkHttpClient okHttpClient = builder.build();

            Request.Builder reqBuilder = new Request.Builder();

            reqBuilder.url(url);

            Request req = reqBuilder.build();

            final Call call = okHttpClient.newCall(req);

            Callback callback = new Callback() {

                // The handler is bound to the main looper, so runnables posted to it run on the
                // main thread.
                final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Call call, IOException e) {
                    if (downloadListener != null)
                        if (runAtUiThread) downloadListener.onFailed();
                        else handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadListener.onFailed();
                            }
                        });
                }

                @Override
                public void onResponse(Call call, Response resp) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        ResponseBody body = resp.body();
                        // With no body the method returns before any listener call, so neither
                        // completion nor failure is reported.
                        if (body == null) {
                            return;
                        }
                        is = body.byteStream();
                        // A non-2xx status becomes an IOException that is caught below and
                        // reported through onFailed, and the finally block closes the stream
                        // already opened.
                        if (!resp.isSuccessful()) {
                            throw new IOException("HTTP " + resp.code());
                        }
                        // 获取当前文件的大小，用来计算百分比
                        long total = resp.body().contentLength();
                        File file;
                        ensureDirectories();
                        // File.equals compares path strings, so a folder that names the audio
                        // directory by a different but equivalent path takes the URL-name branch.
                        if (folder.equals(new File(getAudioPath()))) {
                            long fileSuffix = System.currentTimeMillis();  //声音文件以时间戳 + .mp3命名
                            file = new File(folder, fileSuffix + ".mp3");
                        } else {
                            String netFileName = url;
                            // For a URL ending in /v/clip.mp4 the name is clip.mp4, and a query
                            // string stays in the name. A URL ending in a slash gives an empty
                            // name, so the file is the folder itself and opening it fails into
                            // onFailed.
                            int idx = netFileName.lastIndexOf("/");
                            if (idx >= 0) {
                                netFileName = netFileName.substring(idx + 1);
                            }
                            file = new File(folder, netFileName);
                        }
                        // Opening the stream truncates any existing file with the same name, so a
                        // repeat download overwrites it.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // onStart fires only after the file is open, so earlier failures report
                        // onFailed without a preceding onStart.
                        if (downloadListener != null)
                            if (runAtUiThread) downloadListener.onStart();
                            else handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadListener.onStart();
                                }
                            });
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // With a total of 4096 and 2048-byte reads, the first pass gives 2048
                            // / 4096 * 100 = 50 and the second gives 100; the cast truncates, so
                            // 1000 of 3000 gives 33.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            if (downloadListener != null)
                                if (runAtUiThread) downloadListener.onProgress(progress);
                                else handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadListener.onProgress(progress);
                                    }
                                });
                        }
                        fos.flush();
                        Logger.log("BubblesWallpaper", "视频下载完成 = " + url);
                        if (downloadListener != null)
                            if (runAtUiThread) downloadListener.onComplete(file);
                            else handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadListener.onComplete(file);
                                }
                            });
                    } catch (Exception e) {
                        // Any exception, including a write error, lands here, and a partly written
                        // file is left in the folder.
                        Logger.log("BubblesWallpaper", e.toString());
                        if (downloadListener != null)
                            if (runAtUiThread) downloadListener.onFailed();
                            else handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadListener.onFailed();
                                }
                            });
                    } finally {
                        if (is != null) {
                            is.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            };

            call.enqueue(callback);
        }
    }

    /**
     * This runs inside each download response and on every getter call, so the storage choice is
     * re-evaluated each time.
     */
    public void ensureDirectories() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The paths take the form storage root / encodedAppName / video, and the same with
            // audio, under one shared root.
            videoDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.encodedAppName + "/video";
            audioDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.encodedAppName + "/audio";
        } else {
            videoDirPath = ContextHolder.appContext.getFilesDir().getAbsolutePath() + "/" + AppConfig.encodedAppName + "/video";
            audioDirPath = ContextHolder.appContext.getFilesDir().getAbsolutePath() + "/" + AppConfig.encodedAppName + "/audio";
        }
        File fileRoot = new File(videoDirPath);
        if (!fileRoot.exists())
            fileRoot.mkdirs();
        File audioRoot = new File(audioDirPath);
        if (!audioRoot.exists())
            audioRoot.mkdirs();
    }

    @Override
    public String getVideoPath() {
        // The path is resolved again before it is returned, so callers see the current storage
        // choice.
        ensureDirectories();
        return videoDirPath;
    }

    @Override
    public String getAudioPath() {
        ensureDirectories();
        return audioDirPath;
    }
}
