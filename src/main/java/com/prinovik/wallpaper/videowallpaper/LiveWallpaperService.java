package com.prinovik.wallpaper.videowallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils;
import app.device2.Logger;

/**
 * The video live wallpaper: each engine plays the chosen video file on its surface with a
 * MediaPlayer, looping, with sound only when the voice setting is on and not muted.
 */
public class LiveWallpaperService extends WallpaperService {
    public static final String SP_NAME = "video_wallpaper";
    public static final String KEY_VIDEO_PATH = "SHARE_PF_KEY_VIDEO_PATH";
    public static final List<VideoEngine> engines = new ArrayList<>();
    public static boolean muted;
    public static boolean paused;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public static void reloadVideo() {
        for (VideoEngine engine : new ArrayList<>(engines)) {
            engine.play();
        }
    }

    public static void setPaused(boolean pause) {
        paused = pause;
        for (VideoEngine engine : engines) {
            engine.updatePlayback();
        }
    }

    public static void setMuted(boolean mute) {
        muted = mute;
        updateVolume();
    }

    public static void updateVolume() {
        for (VideoEngine engine : engines) {
            engine.updateVolume();
        }
    }

    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;
        public SurfaceHolder surfaceHolder;
        public boolean visible = true;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            engines.add(this);
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            updatePlayback();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            release();
        }

        public void play() {
            stopPlayer();
            String path = DeviceUtils.getSharedString(SP_NAME, getApplicationContext(), KEY_VIDEO_PATH, "");
            if (TextUtils.isEmpty(path) || surfaceHolder == null) {
                return;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surfaceHolder.getSurface());
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                updateVolume();
                updatePlayback();
            } catch (Exception e) {
                Logger.log("BubblesWallpaper", "视频壁纸播放失败: " + e.getMessage());
                stopPlayer();
            }
        }

        public void updatePlayback() {
            if (mediaPlayer == null) {
                return;
            }
            if (visible && !paused) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void updateVolume() {
            if (mediaPlayer == null) {
                return;
            }
            boolean voice = DeviceUtils.getSharedBoolean("video_wallpaper_voice", getApplicationContext(), "SHARE_PF_KEY_VIDEO_VOICE", false);
            float volume = voice && !muted ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }

        public void release() {
            engines.remove(this);
            stopPlayer();
        }

        public void stopPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
