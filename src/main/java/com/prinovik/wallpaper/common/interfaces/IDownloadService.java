package com.prinovik.wallpaper.common.interfaces;

import e.a.a.a.d.e.c_2;
import app.download.DownloadListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads files into a folder and reports the local video and audio directories.
 */
public interface IDownloadService extends c_2 {
    /**
     * Listener callbacks go to the main thread unless runAtUiThread is true.
     */
    void download(ArrayList<String> urls, File folder, boolean runAtUiThread, DownloadListener downloadListener);

    String getVideoPath();//获取视频本地地址

    String getAudioPath();//获取音频本地地址
}
