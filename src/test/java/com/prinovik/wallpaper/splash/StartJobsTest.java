package com.prinovik.wallpaper.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinovik.wallpaper.home.activity.HomeActivity;
import com.prinovik.wallpaper.settings.SettingsActivity;
import com.prinovik.wallpaper.videowallpaper.LiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.callshow.span.IdRes;
import app.decor.ResourceIds;
import app.device.DeviceUtils;
import app.ui.permission.Ids;
import e.h.d.dialog.PermissionConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void passSplashAd(SplashActivity splash) {
        ViewGroup container = splash.findViewById(ResourceIds.container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksConsentThenPermissionsThenShowsTheAdAndHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(IdRes.btn_agree_deal).performClick();
        assertEquals(Boolean.FALSE, DeviceUtils.getSharedValueByName("share_data", app, "IS_APP_FIRST_ENTRY", Boolean.TRUE));

        PermissionConfirmDialog permissionDialog = (PermissionConfirmDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permissionDialog.isShowing());
        assertFalse(consent.isShowing());
        TextView grant = permissionDialog.findViewById(Ids.positive_button);
        assertEquals("同意", grant.getText().toString());
        grant.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(18, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        passSplashAd(splash);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheAppAndLaterStartsGoStraightToTheAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        DeviceUtils.putSharedValue("share_data", app, "IS_APP_FIRST_ENTRY", Boolean.FALSE);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.firstRunDialog);
        passSplashAd(splash);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThreeStyledTabsOpensSettingsAndExitsOnSecondBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(3, home.tabLayout.getTabCount());
        String[] titles = {"推荐", "最新", "分类"};
        for (int i = 0; i < 3; i++) {
            TextView tab = home.tabLayout.getTabAt(i).getCustomView().findViewById(ResourceIds.tab);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(i == 0, tab.isSelected());
        }
        home.tabLayout.getTabAt(2).select();
        TextView selected = home.tabLayout.getTabAt(2).getCustomView().findViewById(ResourceIds.tab);
        TextView left = home.tabLayout.getTabAt(0).getCustomView().findViewById(ResourceIds.tab);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertTrue(selected.isSelected());
        assertEquals(1f, selected.getAlpha(), 0f);
        assertEquals(0.7f, left.getAlpha(), 0f);
        assertTrue(selected.getTextSize() > left.getTextSize());

        home.findViewById(ResourceIds.img_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAfterThirtySecondsInTheBackgroundShowsTheSplashAgain() {
        DeviceUtils.putSharedValue("share_data", app, "IS_APP_FIRST_ENTRY", Boolean.FALSE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().stop();
        // Stopped with the wallpaper not the current one: muted, and the time saved.
        assertTrue(LiveWallpaperService.muted);
        DeviceUtils.putSharedValue("share_data", app, "KEY_BACKGROUND_TIME", System.currentTimeMillis() - 20000);
        home.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        home.pause().stop();
        DeviceUtils.putSharedValue("share_data", app, "KEY_BACKGROUND_TIME", System.currentTimeMillis() - 31000);
        home.restart().start().resume();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Relaunched by the app, the splash returns to the screen the user was on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        passSplashAd(splash);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstActivityStartResumesTheWallpaper() {
        LiveWallpaperService.paused = true;
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(LiveWallpaperService.paused);
    }
}
