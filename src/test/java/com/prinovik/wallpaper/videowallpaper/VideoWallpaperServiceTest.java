package com.prinovik.wallpaper.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {
    private static final String VIDEO = "/sdcard/wallpaper/video/sea.mp4";
    private Application app;
    private IVideoWallpaperService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        service = (IVideoWallpaperService) ARouter.getInstance().build("/videowallpaper/IVideoWallpaperService").navigation();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LiveWallpaperService.muted = false;
        LiveWallpaperService.paused = false;
    }

    @Test
    public void choosingAVideoAsksTheSystemForThisWallpaper() throws Exception {
        service.setWallpaperVideo(app, 1, VIDEO, true);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName component = new ComponentName(app, LiveWallpaperService.class);
        assertEquals(component, intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertFalse(service.isWallpaperActive());

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(app), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, component));
        assertTrue(service.isWallpaperActive());
    }

    @Test
    public void engineLoopsTheChosenFileAndFollowsVisibilityMuteAndVoice() {
        service.setWallpaperVideo(app, 1, VIDEO, false);
        LiveWallpaperService.VideoEngine engine = (LiveWallpaperService.VideoEngine)
                Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();

        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        MediaPlayer player = engine.mediaPlayer;
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(DataSource.toDataSource(VIDEO), shadow.getDataSource());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        assertEquals(0f, shadow.getLeftVolume(), 0f);

        service.setVideoVoice(app, true);
        assertEquals(1f, shadow.getLeftVolume(), 0f);
        service.setAudioMuted(true);
        assertEquals(0f, shadow.getLeftVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        service.stopWallpaper();
        assertFalse(player.isPlaying());
        service.restoreWallpaper();
        assertTrue(player.isPlaying());

        engine.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertTrue(LiveWallpaperService.engines.isEmpty());
    }
}
