package com.prinovik.wallpaper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.R;
import com.prinovik.wallpaper.videowallpaper.LiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.device.DeviceUtils;
import e.h.d.dialog.PermissionConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
    }

    private Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void settingsRowsDoTheirActions() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("泡泡壁纸", activity.versionText.getText().toString());

        activity.videoWallpaperLayout.performClick();
        nextStarted(VideoWallpaperSettingsActivity.class);
        assertEquals(View.VISIBLE, activity.callShowLayout.getVisibility());
        activity.callShowLayout.performClick();
        nextStarted(CallShowSettingsActivity.class);
        activity.userAgreementLayout.performClick();
        assertEquals("https://www.vendor.example/protocol/app/license.html", nextStarted(WebViewActivity.class).getStringExtra("url"));
        activity.privacyPolicyLayout.performClick();
        assertEquals("https://www.vendor.example/protocol/app/privacy_statement.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        File cached = new File(DeviceUtils.getCacheDirectory(activity, false), "a.tmp");
        assertTrue(cached.createNewFile());
        activity.clearCacheLayout.performClick();
        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.clear_cache_start), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.clear_cache_end), ShadowToast.getTextOfLatestToast());

        activity.contactEmailLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.contact_email_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voiceSwitchStoresToastsAndTellsTheWallpaper() {
        String video = "/sdcard/video/sea.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        DeviceUtils.putSharedValue(LiveWallpaperService.SP_NAME, app, LiveWallpaperService.KEY_VIDEO_PATH, video);
        DeviceUtils.putSharedBoolean("video_wallpaper_voice", app, "SHARE_PF_KEY_VIDEO_VOICE", true);
        LiveWallpaperService.muted = false;
        LiveWallpaperService.VideoEngine engine = (LiveWallpaperService.VideoEngine)
                Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        // The engine reads the stored value only when it is told to.
        DeviceUtils.putSharedBoolean("video_wallpaper_voice", app, "SHARE_PF_KEY_VIDEO_VOICE", false);
        assertEquals(1f, shadowOf(engine.mediaPlayer).getLeftVolume(), 0f);

        VideoWallpaperSettingsActivity activity = Robolectric.buildActivity(VideoWallpaperSettingsActivity.class).setup().get();
        assertFalse(activity.voiceSwitch.isChecked());
        activity.voiceSwitch.setChecked(true);
        assertTrue(DeviceUtils.getSharedBoolean("video_wallpaper_voice", app, "SHARE_PF_KEY_VIDEO_VOICE", false));
        assertEquals(activity.getString(R.string.video_wallpaper_volume_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(1f, shadowOf(engine.mediaPlayer).getLeftVolume(), 0f);
        activity.voiceSwitch.setChecked(false);
        assertEquals(0f, shadowOf(engine.mediaPlayer).getLeftVolume(), 0f);
        engine.onDestroy();
    }

    @Test
    public void callShowSwitchStoresAndAuthorityRowOpensPermissions() {
        CallShowSettingsActivity activity = Robolectric.buildActivity(CallShowSettingsActivity.class).setup().get();
        assertTrue(activity.callShowSwitch.isChecked());
        activity.callShowSwitch.setChecked(false);
        assertFalse(DeviceUtils.getSharedBoolean("call_show", app, "SHARE_PF_KEY_CALL_SHOW", true));
        assertEquals(activity.getString(R.string.phone_call_show_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(Robolectric.buildActivity(CallShowSettingsActivity.class).setup().get().callShowSwitch.isChecked());

        activity.authorityLayout.performClick();
        assertEquals("setting", nextStarted(CallShowAuthorityActivity.class).getStringExtra("source"));
    }

    private CallShowAuthorityActivity authority(String source) {
        Intent intent = new Intent(app, CallShowAuthorityActivity.class).putExtra("source", source);
        return Robolectric.buildActivity(CallShowAuthorityActivity.class, intent).setup().get();
    }

    private void tap(CallShowAuthorityActivity activity, int row) {
        ListView list = activity.mPhonePermissionList;
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_authority_phone_button).performClick();
    }

    @Test
    public void authorityRowsFollowChecksTapsAndResults() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // App-op 23 is write settings.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(23, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        CallShowAuthorityActivity activity = authority("setting");
        assertEquals(9, activity.mAuthorityItems.size());
        assertEquals(272, shadowOf(activity).getLastRequestedPermission().requestCode);
        boolean[] expected = {false, true, true, true, false, false, false, false, true};
        for (int i = 0; i < 9; i++) {
            assertEquals("row " + i, expected[i], activity.mAuthorityItems.get(i).granted);
        }

        shadowOf(activity).clearNextStartedActivities();
        tap(activity, 4);
        ShadowActivity.IntentForResult writeSettings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.intent.getAction());
        assertEquals(200, writeSettings.requestCode);
        tap(activity, 5);
        assertEquals(22, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(22, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.mAuthorityItems.get(5).granted);
        assertFalse(activity.mAuthorityItems.get(6).granted);

        shadowOf(app).clearNextStartedActivities();
        activity.onRequestPermissionsResult(19, new String[]{Manifest.permission.READ_CALL_LOG}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionConfirmDialog dialog = (PermissionConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_settings_dialog), dialog.titleView.getText().toString());
        dialog.positiveButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        tap(activity, 0);
        assertEquals(activity.getString(R.string.please_settings_call_show), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mAuthorityItems.get(0).granted);
        assertNull(shadowOf(app).getNextStartedActivity());

        CallShowAuthorityActivity fromPreview = authority("preview");
        tap(fromPreview, 0);
        assertEquals("android.telecom.action.CHANGE_DEFAULT_DIALER", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(fromPreview.mAuthorityItems.get(0).granted);
    }

    @Test
    public void webPageLoadsItsUrlAndBackWalksHistory() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "https://www.vendor.example/a.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://www.vendor.example/a.html", shadowOf(activity.webView).getLastLoadedUrl());
        // The shadowed WebView keeps the page history that a real one builds while pages load.
        shadowOf(activity.webView).pushEntryToHistory("https://www.vendor.example/a.html");
        shadowOf(activity.webView).pushEntryToHistory("https://www.vendor.example/b.html");

        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals("https://www.vendor.example/a.html", activity.webView.getOriginalUrl());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    private void back(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
