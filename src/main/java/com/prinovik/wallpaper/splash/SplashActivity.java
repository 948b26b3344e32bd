package com.prinovik.wallpaper.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinovik.wallpaper.home.activity.HomeActivity;

import ad.listener2.SplashAdRequestWrapper;
import app.ads.AdManager;
import app.ads.SplashAdListener;
import app.ads.SplashCallback;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.device.DeviceUtils;
import app.privacy.dialog.PrivacyPolicyDialog;
import app.stats.activity.StatActivity;

/**
 * The launcher: asks for consent on the first entry, then shows the splash ad and goes on to the
 * home screen. Started again by the app after a long stay in the background
 * (SPLASH_LAUNCHED_BY_APP), it shows the ad and returns to where the user was.
 */
@Route(path = "/splash/SplashActivity")
public class SplashActivity extends StatActivity implements PrivacyPolicyDialog.ActivityHost, PrivacyPolicyDialog.ExitHost {
    public Dialog firstRunDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_splash);
        boolean firstEntry = (boolean) DeviceUtils.getSharedValueByName("share_data", this, "IS_APP_FIRST_ENTRY", Boolean.TRUE);
        if (firstEntry) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.activityHost = this;
            dialog.exitHost = this;
            firstRunDialog = dialog;
            firstRunDialog.show();
        } else {
            loadSplashAd();
        }
    }

    public void loadSplashAd() {
        ViewGroup container = findViewById(ResourceIds.container);
        new SplashAdRequestWrapper(this, "ad_splash", container,
                new SplashAdListener(AdManager.getInstance(), new AdCallback(this), "YOUR_SPLASH_CODE_ID")).requestAd();
    }

    public static void skipToHome(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Started by the app itself, the splash only covers the screen the user was on.
        if (!activity.getIntent().hasExtra("SPLASH_LAUNCHED_BY_APP")) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
        activity.finish();
    }

    public static class AdCallback implements SplashCallback {
        public final Activity activity;

        public AdCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
