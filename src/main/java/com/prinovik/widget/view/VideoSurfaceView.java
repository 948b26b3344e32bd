/*
 * Plays a video file on a SurfaceView through one MediaPlayer that the view owns and recreates as
 * needed. The surface callbacks attach the player to the view's holder when the surface appears,
 * and stop and release it when the surface goes away. setDataSource resets the player, starts
 * asynchronous preparation and forwards readiness to the prepared listener. When playback
 * completes while the preview activity is active, the completion handler records finish and
 * duration stats and restarts the video, so it loops.
 */
package com.prinovik.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import app.device2.Logger;
import app.stats.StatAgent;
import app.home.VideoSurfaceListener;

import java.io.IOException;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
    public MediaPlayer mediaPlayer;
    public SurfaceHolder holder;
    public VideoPreparedListener preparedListener;
    public VideoEndListener    endListener;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("BubblesWallpaper", "VideoSurfaceView 销毁...");
        // After release the field is nulled, so setDataSource or surfaceCreated builds a fresh
        // player; methods such as setMediaVolume need one of them to run first.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public VideoSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    public void setDataSource(String path) {
        Logger.debug("BubblesWallpaper", "设置视频源...");
        if (mediaPlayer == null) {
            Logger.debug("BubblesWallpaper", "重新创建 MediaPlayer");
            mediaPlayer = new MediaPlayer();
        }
        // Resetting returns a reused player to its idle state, which MediaPlayer requires before a
        // new data source can be set.
        mediaPlayer.reset();
        try {
            Logger.debug("BubblesWallpaper", "VideoSurfaceView setDataSource()");
            mediaPlayer.setDataSource(path);
            // Preparation is asynchronous; playback must wait for onVideoPrepared on the prepared
            // listener.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (preparedListener != null) {
                        preparedListener.onVideoPrepared(mp);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (endListener != null) {
                        // VideoEndListener declares no methods, so the end listener must really be
                        // a VideoSurfaceListener; the handler reaches the PreviewActivity through
                        // it.
                        VideoSurfaceListener listener = (VideoSurfaceListener) endListener;
                        PreviewActivity activity = listener.activity;
                        // While the preview is active, record playback stats and loop the video
                        if (activity.isActive) {
                            // The play start time is reset so that the next loop is timed from
                            // this point.
                            activity.startPlayTime = System.currentTimeMillis();
                            PreviewActivity finishActivity = listener.activity;
                            // The finish event carries -1 in place of a duration; the following
                            // video_time event reports the full length in milliseconds from
                            // getDuration.
                            StatAgent.onVideoEvent("video_finish", finishActivity.pageId,
                                    finishActivity.videoList.get(finishActivity.currentIndex).id, -1L);
                            listener.activity.playCompleted = true;
                            int duration = mp.getDuration();
                            PreviewActivity timeActivity = listener.activity;
                            StatAgent.onVideoEvent("video_time", timeActivity.pageId,
                                    timeActivity.videoList.get(timeActivity.currentIndex).id, duration);
                            // Calling start on a completed player replays from the beginning; if
                            // the activity is inactive, playback simply stays stopped.
                            mp.start();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMediaVolume(int volume) {
        // MediaPlayer volume runs from 0.0 to 1.0, so with an int argument only 0, which mutes,
        // and 1, which is full volume, fall within that range.
        mediaPlayer.setVolume(volume, volume);
    }

    public void setOnVideoPreparedListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnVideoEndListener(VideoEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The view's own holder is the one passed to this callback, so the player renders onto
        // this surface.
        mediaPlayer.setDisplay(this.holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public interface VideoPreparedListener {

        public void onVideoPrepared(MediaPlayer mp);
    }

    public interface VideoEndListener {
    }
}
