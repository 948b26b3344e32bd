package com.prinovik.wallpaper.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.wallpaper.R;
import com.prinovik.wallpaper.videowallpaper.LiveWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.classify.model.VideoItem;
import app.decor.ResourceIds;
import app.device.DeviceUtils;
import app.device2.FileUtils;
import app.ui.dialog2.RewardVideoDialog;
import app.ui.dialog2.SoundSettingsDialog;
import app.ui.dialog2.UserGuideDialog;
import app.ui.permission.Ids;
import e.h.d.dialog.PermissionDialog;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewJobsTest {
    private static final String MEDIA = "http://api.example/media/";
    private StubServer server;
    private Application app;
    private File videoDir;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        videoDir = new File(Environment.getExternalStorageDirectory(), "泡泡壁纸/video");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 1000));
        LiveWallpaperService.muted = false;
        LiveWallpaperService.paused = false;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static VideoItem item(int id, String video) {
        return new VideoItem(id, MEDIA + "cover_" + id + ".png", "", "", MEDIA + video, MEDIA + "ring_" + id + ".mp3");
    }

    private PreviewActivity open(int index, VideoItem... items) {
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("VIDEO_WALLPAPER_INDEX", index).putExtra("PAGE_ID", 2)
                .putParcelableArrayListExtra("VIDEO_WALLPAPER_LIST", new ArrayList<>(Arrays.asList(items)));
        // not made visible: the spinning loading dialog would advance the clock until the video is prepared
        return Robolectric.buildActivity(PreviewActivity.class, intent).create().start().resume().get();
    }

    private PreviewActivity openThree(int index) {
        return open(index, item(1, "video_1.mp4"), item(2, "video_2.mp4"), item(3, "video_3.mp4"));
    }

    private static String source(PreviewActivity activity) {
        return shadowOf(activity.surfaceView.mediaPlayer).getDataSource().toString();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void touch(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void opensOnItemIPlayingItsStoredCopyOrItsUrlUnderTheLoadingDialog() throws Exception {
        PreviewActivity activity = openThree(1);
        assertEquals(DataSource.toDataSource(MEDIA + "video_2.mp4").toString(), source(activity));
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, activity.coverView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.surfaceView.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.videoWallpaperLayout.getVisibility());

        File stored = new File(videoDir, "v.mp4");
        Files.write(stored.toPath(), "stored video".getBytes());
        File named = new File(videoDir, FileUtils.getFileHash(stored) + ".mp4");
        assertTrue(stored.renameTo(named));
        activity = open(0, item(1, named.getName()));
        assertEquals(DataSource.toDataSource(named.getAbsolutePath()).toString(), source(activity));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void flingsPlayTheNextAndPreviousItemTapsToggleTheButtonsAndTheGuideShowsOnce() throws Exception {
        PreviewActivity activity = openThree(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UserGuideDialog guide = activity.slideGuideDialog;
        assertTrue(guide.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(guide.isShowing());

        touch(activity.surfaceView, 900, 300);
        assertEquals(DataSource.toDataSource(MEDIA + "video_2.mp4").toString(), source(activity));
        touch(activity.surfaceView, 300, 900);
        assertEquals(DataSource.toDataSource(MEDIA + "video_1.mp4").toString(), source(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.videoWallpaperLayout.getVisibility());
        touch(activity.surfaceView, 500, 500);
        assertEquals(View.INVISIBLE, activity.videoWallpaperLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.backView.getVisibility());
        touch(activity.surfaceView, 500, 500);
        assertEquals(View.VISIBLE, activity.setCallShowLayout.getVisibility());
        assertTrue(guide == activity.slideGuideDialog);

        DeviceUtils.putSharedBoolean("share_data", app, "IS_VIDEO_PREVIEW_FIRST_ENTRY", true);
        activity = openThree(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.slideGuideDialog.findViewById(ResourceIds.know).performClick();
        assertFalse(activity.slideGuideDialog.isShowing());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenSoundThenDownloadsAndHandsTheFileOn() throws Exception {
        PreviewActivity activity = openThree(1);
        activity.setVideoWallpaperView.performClick();
        PermissionDialog permission = activity.permissionDialog;
        assertEquals(app.getString(R.string.reminder), permission.titleView.getText().toString());
        permission.findViewById(Ids.positive_button).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        permission.findViewById(Ids.negative_button).performClick();
        assertFalse(permission.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.setVideoWallpaperView.performClick();
        SoundSettingsDialog sound = (SoundSettingsDialog) ShadowDialog.getLatestDialog();
        sound.findViewById(ResourceIds.id_volume_disabled).performClick();
        assertFalse(sound.isShowing());
        assertTrue(activity.loadingDialog.isShowing());
        File video = new File(videoDir, "video_2.mp4");
        waitUntil(activity::isFinishing);
        assertEquals(video.getAbsolutePath(), DeviceUtils.getSharedValueByName(LiveWallpaperService.SP_NAME, app, LiveWallpaperService.KEY_VIDEO_PATH, ""));
        assertFalse(DeviceUtils.getSharedBoolean("video_wallpaper_voice", app, "SHARE_PF_KEY_VIDEO_VOICE", true));
        assertTrue(Arrays.equals(Files.readAllBytes(new File(server.dataDir, "media/video_2.mp4").toPath()), Files.readAllBytes(video.toPath())));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void afterTheFirstSetTheRewardVideoUnlocksTheWallpaper() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceUtils.putSharedBoolean("share_data", app, "IS_VIDEO_PREVIEW_FIRST_ENTRY", false);
        PreviewActivity first = openThree(0);
        first.setVideoWallpaperView.performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.id_volume_disabled).performClick();
        waitUntil(first::isFinishing);

        PreviewActivity activity = openThree(1);
        activity.setVideoWallpaperView.performClick();
        RewardVideoDialog popup = activity.videoPopupDialog;
        assertTrue(popup.isShowing());
        popup.findViewById(ResourceIds.button_unlock_video_wallpaper).performClick();
        assertFalse(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SoundSettingsDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.id_volume_disabled).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(new File(videoDir, "video_2.mp4").getAbsolutePath(), DeviceUtils.getSharedValueByName(LiveWallpaperService.SP_NAME, app, LiveWallpaperService.KEY_VIDEO_PATH, ""));
    }

    @Test
    public void neighboursAreFetchedAndTheFolderIsEmptiedAtTwentyFiles() throws Exception {
        assertTrue(videoDir.mkdirs());
        for (int i = 0; i < 17; i++) {
            assertTrue(new File(videoDir, "old_" + i + ".mp4").createNewFile());
        }
        PreviewActivity activity = openThree(1);
        File first = new File(videoDir, "video_1.mp4");
        File third = new File(videoDir, "video_3.mp4");
        waitUntil(() -> first.length() > 0 && third.length() > 0);
        assertEquals(19, videoDir.list().length);

        touch(activity.surfaceView, 900, 300);
        waitUntil(() -> !new File(videoDir, "old_0.mp4").exists());

        // A list of one video has that video as both neighbours.
        open(0, item(4, "video_4.mp4"));
        waitUntil(() -> new File(videoDir, "video_4.mp4").length() > 0);
    }

    @Test
    public void setCallShowOpensTheCallShowScreenWithTheVideoRingAndIds() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreviewActivity activity = openThree(2);
        activity.setCallShowView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(com.prinovik.wallpaper.callshow.activity.PhoneCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MEDIA + "video_3.mp4", intent.getStringExtra("SHARE_PF_KEY_CALL_SHOW"));
        assertEquals(MEDIA + "ring_3.mp3", intent.getStringExtra("CALL_SHOW_MP3_URL"));
        assertEquals(3, intent.getIntExtra("CALL_SHOW_VIDEO_ID", -1));
        assertEquals(2, intent.getIntExtra("CALL_SHOW_SOURCE_PAGE_ID", -1));
        assertTrue(activity.isFinishing());
    }
}
