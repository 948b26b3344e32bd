/*
 * Main settings screen. It finds each row, sets the version text and gives every row its own click
 * listener built with this activity. The call-show row is forced visible only on API 23 and up;
 * below that its visibility comes from the layout. checkForUpdates looks up the upgrade service by
 * the router path declared on UpdateService and asks it to check with the source "settings".
 * onRestart calls StatAgent with the application context each time the screen restarts.
 */
package com.prinovik.wallpaper.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import app.device2.DeviceUtils;
import app.stats.activity.StatActivity;
import app.callshow.ui.CheckUpdateListener;
import app.callshow.ui.ClearCacheListener;
import app.callshow.ui.CopyEmailListener;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.OpenCallShowListener;
import app.callshow.ui.OpenVideoWallpaperListener;
import app.callshow.ui.PrivacyPolicyListener;
import app.callshow.ui.SettingsCloseListener;
import app.callshow.ui.UserAgreementListener;
import app.stats.StatAgent;

@Route(path = "/settings/SettingsActivity")
public class SettingsActivity extends StatActivity {
    public ImageView backButton;
    public RelativeLayout videoWallpaperLayout;
    public RelativeLayout callShowLayout;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout checkUpdatesLayout;
    public RelativeLayout userAgreementLayout;
    public RelativeLayout privacyPolicyLayout;
    public RelativeLayout contactEmailLayout;
    public TextView versionText;

    /**
     * If navigation returns null this throws NullPointerException, and if it returns another type
     * the cast throws ClassCastException.
     */
    public static void checkForUpdates(SettingsActivity activity) {
        ((IUpgradeService) ARouter.getInstance().build("/self_update/IUpgradeService")
                .navigation()).checkUpgrade(activity, "settings");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_settings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Dark status bar icons need API 23; ORing keeps the decor view's other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        backButton = (ImageView) findViewById(IdIds.settings_back);
        videoWallpaperLayout = (RelativeLayout) findViewById(IdIds.settings_video_allpaper_rl);
        callShowLayout = (RelativeLayout) findViewById(IdIds.settings_call_show_rl);
        // Only on API 23 and up is the call-show row made visible here; otherwise it keeps the
        // visibility set in the layout.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            callShowLayout.setVisibility(View.VISIBLE);
        }
        clearCacheLayout = (RelativeLayout) findViewById(IdIds.settings_clear_cache_rl);
        checkUpdatesLayout = (RelativeLayout) findViewById(IdIds.settings_check_updates_rl);
        versionText = (TextView) findViewById(IdIds.settings_version_code);
        userAgreementLayout = (RelativeLayout) findViewById(IdIds.settings_user_agreement_rl);
        privacyPolicyLayout = (RelativeLayout) findViewById(IdIds.settings_privacy_policy_rl);
        contactEmailLayout = (RelativeLayout) findViewById(IdIds.settings_contact_email_rl);

        // The text comes from the app.device2 DeviceUtils, not the app.device one the other
        // settings screens use.
        versionText.setText(DeviceUtils.getAppName());

        // Each row's listener receives this activity, so the action runs against this screen.
        backButton.setOnClickListener(new SettingsCloseListener(this));
        videoWallpaperLayout.setOnClickListener(new OpenVideoWallpaperListener(this));
        callShowLayout.setOnClickListener(new OpenCallShowListener(this));
        clearCacheLayout.setOnClickListener(new ClearCacheListener(this));
        userAgreementLayout.setOnClickListener(new UserAgreementListener(this));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyListener(this));
        contactEmailLayout.setOnClickListener(new CopyEmailListener(this));
        checkUpdatesLayout.setOnClickListener(new CheckUpdateListener(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs on every restart from the stopped state and passes the application context, not the
        // activity.
        StatAgent.launchSplashIfBackgroundLong(this.getApplicationContext(), false);
    }
}
