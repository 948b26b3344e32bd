/*
 * Settings screen for the call-show feature. It shows an on/off switch loaded from the call_show
 * preference SHARE_PF_KEY_CALL_SHOW, which defaults to on. Its back button, switch and permission
 * row each get a listener object built with this activity. openAuthorityPage is a static helper
 * that routes to the permission list screen with the source "setting".
 */
package com.prinovik.wallpaper.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.stats.activity.StatActivity;
import app.device.DeviceUtils;
import app.callshow.ui.CallShowSwitchListener;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.SettingsFinishListener;
import app.callshow.ui.SettingsRefreshListener;

@Route(path = "/settings/CallShowSettingsActivity")
public class CallShowSettingsActivity extends StatActivity {
    public Switch callShowSwitch;
    /**
     * Starts true and is replaced in onCreate by the stored value.
     */
    public boolean callShowEnabled = true;
    public AppCompatImageView backButton;
    public RelativeLayout authorityLayout;

    public static void openAuthorityPage(CallShowSettingsActivity activity) {
        ARouter.getInstance().build("/settings/CallShowAuthorityActivity")
                .withString("source", "setting").navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_call_show_settings);

        //设置状态栏颜色Color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //改状况栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // setStatusBarColor needs API 21, so KitKat gets the translucent status flag instead.
            winParams.flags |= bits;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            // Dark status bar icons need API 23; ORing keeps the decor view's other flags.
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        backButton = (AppCompatImageView) findViewById(IdIds.call_show_settings_back);
        callShowSwitch = (Switch) findViewById(IdIds.call_show_settings_switch);
        authorityLayout = (RelativeLayout) findViewById(IdIds.call_show_settings_authority);

        // With no stored value this is true, so the switch starts on at first launch.
        callShowEnabled = (boolean) DeviceUtils.getSharedBoolean("call_show", this, "SHARE_PF_KEY_CALL_SHOW", true);
        // The switch is checked before its listener is attached, so loading the stored state does
        // not fire CallShowSwitchListener.
        callShowSwitch.setChecked(callShowEnabled);

        backButton.setOnClickListener(new SettingsFinishListener(this));
        callShowSwitch.setOnCheckedChangeListener(new CallShowSwitchListener(this));
        // Tapping the permission row is handled by SettingsRefreshListener.
        authorityLayout.setOnClickListener(new SettingsRefreshListener(this));
    }
}
