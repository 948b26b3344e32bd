/*
 * Provider contract for a video wallpaper: set its video and image, apply or stop it, ask whether
 * it is active, restore the earlier wallpaper and control its sound.
 */
package com.prinovik.wallpaper.common.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVideoWallpaperService extends IProvider {
    //设置壁纸
    void setWallpaperVideo(Context context, int imageRes, String videoPath, boolean decideNext);

    //应用壁纸
    void applyWallpaper(Context context, boolean isSetWallpaper);

    //停止壁纸服务
    void stopWallpaper();

    //当前是否为动态壁纸状态
    boolean isWallpaperActive();

    //恢复原始壁纸
    void restoreWallpaper();

    // 设置壁纸声音开关
    void setAudioMuted(boolean bMuted);

    // 设置壁纸声音设置
    void setVideoVoice(Context context, boolean voiceEnabled);
}
