/*
 * Provider contract for downloading URLs into a folder with listener callbacks, and for finding
 * the local video and audio directories.
 */
package com.prinovik.wallpaper.common.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;
import app.download.DownloadListener;

import java.io.File;
import java.util.ArrayList;

public interface IDownloadService extends IProvider {
    void download(ArrayList<String> urls, File folder, boolean runAtUiThread, DownloadListener downloadListener);

    String getVideoPath();//获取视频本地地址

    String getAudioPath();//获取音频本地地址
}
