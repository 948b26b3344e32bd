/*
 * Application that tracks whether any of its activities is visible and drives the video wallpaper
 * service, found through ARouter, from that. The first activity to start restores the wallpaper;
 * when the last one stops, the audio is muted and a background time is saved or cleared through
 * StatAgent. A receiver for the CLOSE_SYSTEM_DIALOGS broadcast catches the Home key earlier: it
 * stops the wallpaper, mutes it and stores the moment directly. Lifecycle callbacks are registered
 * in attachBaseContext, and ARouter is initialised first in onCreate, before the first activity
 * starts and triggers a service lookup.
 */
package com.prinovik.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;

import app.stats.StatAgent;
import app.device2.AppConfig;
import app.device2.ContextHolder;
import app.device2.Logger;
import app.device.DeviceUtils;
import app.ads.AdManager;

public class WallpaperApplication extends MultiDexApplication {
    /**
     * Count of activities between onStart and onStop. The isInForeground flag below is set true on
     * every start, and false when this count drops to zero or the Home key is seen.
     */
    public int startedActivityCount = 0;
    //是否处于前台
    public boolean isInForeground = true;
    public HomeKeyReceiver homeKeyReceiver;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            isInForeground = true;
            startedActivityCount++;
            // Only the 0 to 1 transition restores the wallpaper. Starting A (1), then B (2), then
            // stopping A (1) triggers nothing, so moving between activities does not restart it.
            if (startedActivityCount == 1) {
                resumeVideoWallpaper();
            }
            StatAgent.clearBackgroundTime(getApplicationContext());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                isInForeground = false;
                IVideoWallpaperService wallPaperService = (IVideoWallpaperService) ARouter.getInstance()
                        .build("/videowallpaper/IVideoWallpaperService")
                        .navigation();
                // A null service also lands in the else branch, so the background time is cleared
                // rather than saved when the route does not resolve.
                if (wallPaperService != null && !wallPaperService.isWallpaperActive()) {
                    Logger.log("BubblesWallpaper", "不是预览模式，保存切到后台的时刻");
                    wallPaperService.setAudioMuted(true);
                    StatAgent.saveBackgroundTime(getApplicationContext());
                } else {
                    Logger.log("BubblesWallpaper", "是预览模式，清空切到后台的时刻");
                    StatAgent.clearBackgroundTime(getApplicationContext());
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public final void initRouter() {
        try {
            // Any exception from ARouter.init is caught and discarded, so onCreate carries on with
            // the remaining setup.
            ARouter.init(WallpaperApplication.this);
        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        // Registering here, before onCreate and before any activity can start, means the started
        // count sees every activity from the first one.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter is initialised before anything else so that later service lookups through it,
        // including those from the lifecycle callbacks, have a router.
        initRouter();
        initAppInfo();
        initThirdPartySdk();
        ContextHolder.setContexts(this, this);
        Logger.init(this, "paopao_wallpaper.txt");
        StatAgent.initImageLoader(WallpaperApplication.this);
        AdManager.getInstance().initSdk(getApplicationContext(), false);
        registerHomeKeyReceiver();
    }

    public final void initThirdPartySdk() {
        StatAgent.initStats(this, false, "YOUR_SERVICE_SECRET", "YOUR_SERVICE_APP_KEY", app.device2.DeviceUtils.getChannelId(this, false));
    }

    public final void resumeVideoWallpaper() {
        IVideoWallpaperService wallPaperService = (IVideoWallpaperService) ARouter.getInstance()
                .build("/videowallpaper/IVideoWallpaperService")
                .navigation();
        wallPaperService.restoreWallpaper();
    }

    public final void pauseVideoWallpaper() {
        IVideoWallpaperService wallPaperService = (IVideoWallpaperService) ARouter.getInstance()
                .build("/videowallpaper/IVideoWallpaperService")
                .navigation();
        wallPaperService.stopWallpaper();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // The broadcast carries a "reason" extra, and only "homekey" is acted on. It also acts
            // only while isInForeground is still true, so repeated presses store the time once
            // until an activity starts again and resets the flag.
            if (!TextUtils.isEmpty(reason) && reason.equals("homekey")) {
                //Home 键被按下
                if (isInForeground) {
                    Logger.log("BubblesWallpaper", "Home 键被按下，之前app处于前台，需要更新被切换到后台的发生时刻...");
                    isInForeground = false;
                    pauseVideoWallpaper();
                    IVideoWallpaperService wallPaperService = (IVideoWallpaperService) ARouter.getInstance()
                            .build("/videowallpaper/IVideoWallpaperService")
                            .navigation();
                    wallPaperService.setAudioMuted(true);
                    // Unlike the stop path, which goes through StatAgent.saveBackgroundTime, this
                    // writes System.currentTimeMillis() under KEY_BACKGROUND_TIME in the
                    // "share_data" store itself.
                    DeviceUtils.putSharedValue("share_data", getApplicationContext(), "KEY_BACKGROUND_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    public final void registerHomeKeyReceiver() {
        // An existing receiver instance is reused, but registerReceiver runs on every call.
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyReceiver();
        }
        IntentFilter homeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeKeyReceiver, homeFilter);
    }

    public final void initAppInfo() {
        // The code is built from the digits of versionName 1.0.1: 1*100 + 0*10 + 1 = 101.
        AppConfig.versionCode = 1 * 100 + 0 * 10 + 1;//应用版本号
        AppConfig.versionName = "1.0.1";//应用版本名称
        AppConfig.encodedAppName = getString(R.string.app_name);
        AppConfig.appName = getString(R.string.app_name);
    }

    @Override
    public void onTerminate() {
        // Unregistering and then nulling the field keeps a second call from unregistering the same
        // receiver twice.
        if (this.homeKeyReceiver != null) {
            unregisterReceiver(this.homeKeyReceiver);
            this.homeKeyReceiver = null;
        }
        Logger.log("BubblesWallpaper", "清除记录的切后台时刻...");
        StatAgent.clearBackgroundTime(getApplicationContext());
        super.onTerminate();
    }
}
