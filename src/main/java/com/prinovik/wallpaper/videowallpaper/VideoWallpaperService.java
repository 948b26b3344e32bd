package com.prinovik.wallpaper.videowallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;

import app.device.DeviceUtils;
import app.device2.Logger;

/**
 * Drives the video live wallpaper: keeps the chosen video file, asks the system to make
 * LiveWallpaperService the wallpaper, and pauses, resumes and mutes its engines.
 */
@Route(path = "/videowallpaper/IVideoWallpaperService")
public class VideoWallpaperService implements IVideoWallpaperService {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    //设置壁纸
    @Override
    public void setWallpaperVideo(Context context, int imageRes, String videoPath, boolean decideNext) {
        Logger.log("BubblesWallpaper", "设置视频壁纸: " + videoPath);
        DeviceUtils.putSharedValue(LiveWallpaperService.SP_NAME, context, LiveWallpaperService.KEY_VIDEO_PATH, videoPath);
        // The sound choice made for this video becomes the wallpaper's voice setting.
        LiveWallpaperService.setMuted(false);
        setVideoVoice(context, decideNext);
        applyWallpaper(context, true);
        DeviceUtils.putSharedBoolean("share_data", context, "is_download_video_wallpaper_first_time", false);
    }

    //应用壁纸
    @Override
    public void applyWallpaper(Context context, boolean isSetWallpaper) {
        if (isWallpaperActive()) {
            LiveWallpaperService.reloadVideo();
        } else if (isSetWallpaper) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallpaperService.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //停止壁纸服务
    @Override
    public void stopWallpaper() {
        LiveWallpaperService.setPaused(true);
    }

    //当前是否为动态壁纸状态
    @Override
    public boolean isWallpaperActive() {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getComponent().equals(new ComponentName(context, LiveWallpaperService.class));
    }

    //恢复原始壁纸
    @Override
    public void restoreWallpaper() {
        LiveWallpaperService.setPaused(false);
    }

    // 设置壁纸声音开关
    @Override
    public void setAudioMuted(boolean bMuted) {
        LiveWallpaperService.setMuted(bMuted);
    }

    @Override
    public void setVideoVoice(Context context, boolean voiceEnabled) {
        DeviceUtils.putSharedBoolean("video_wallpaper_voice", context, "SHARE_PF_KEY_VIDEO_VOICE", voiceEnabled);
        LiveWallpaperService.updateVolume();
    }
}
