/*
 * Builds the home screen: three pages (recommend, latest, classify) in a ViewPager joined to a
 * TabLayout with custom tab views. The fragments and titles lists are filled in matching order and
 * are public, and the activity itself is passed to HomeFragmentAdapter and HomeTabListener. The
 * upgrade check runs only when the permission check passes. Back needs two presses: the first sets
 * backPressed and shows a toast, and a later press while it is still set finishes the activity.
 */
package com.prinovik.wallpaper.home.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import app.stats.activity.StatActivity;
import app.device.DeviceUtils;
import app.core.feature.home.ColorRes;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.decor.StringIds;
import app.classify.ui.ClassifyFragment;
import app.classify.ui.LatestFragment;
import app.classify.ui.RecommendFragment;
import app.home.HomeFragmentAdapter;
import app.home.HomeTabListener;
import app.home.ResetFlagTask;
import app.device2.Logger;
import app.stats.StatAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeActivity
        extends StatActivity
        implements View.OnClickListener{

    /**
     * Index i here, in titles and in the tab list all refer to the same page, so the three add
     * calls below must stay in the same order.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView settingButton;

    public static String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public boolean backPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorRes.black));
        }
        setContentView(LayoutRes.activity_home);

        // Checked before the views are set up; the result only gates the upgrade service call at
        // the end of onCreate.
        boolean hasPermission = hasAllPermissions(this, permissions);

        tabLayout = findViewById(ResourceIds.tabLayout);
        viewPager = findViewById(ResourceIds.viewPager);
        settingButton = findViewById(ResourceIds.img_setting);

        fragments.add(new RecommendFragment());
        fragments.add(new LatestFragment());
        fragments.add(new ClassifyFragment());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        titles.add(getResources().getString(StringIds.recommend));
        titles.add(getResources().getString(StringIds.latest));
        titles.add(getResources().getString(StringIds.classify));
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The custom views are applied after this call, so they attach to the tabs present once
        // the pager is linked.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(LayoutRes.item_tab);
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(ResourceIds.tab);
                    textView.setText(titles.get(i));

                    // Tab 0 starts with the selected style (22sp, full alpha) and the others with
                    // 18sp at 0.7 alpha, matching the pager's first page.
                    if (i == 0) {
                        textView.setSelected(true);
                        textView.setTextSize(22.0f);
                        textView.setAlpha(1.0f);
                    } else {
                        textView.setSelected(false);
                        textView.setTextSize(18.0f);
                        textView.setAlpha(0.7f);
                    }
                }
            }
        }

        tabLayout.setOnTabSelectedListener(new HomeTabListener(this));

        settingButton.setOnClickListener(this);

        if (hasPermission) {
            IUpgradeService upgradeService = (IUpgradeService) ARouter.getInstance()
                    .build("/self_update/IUpgradeService")
                    .navigation();
            upgradeService.checkUpgrade(this, "home");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No branch calls super, and the method returns false for every key.
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                backPressed = true;
                DeviceUtils.showToast(this, getString(StringIds.press_back_again_to_exit), 200);
                Timer timer = new Timer();
                // A ResetFlagTask holding this activity is scheduled on a new Timer 1000 ms after
                // the first press.
                timer.schedule(new ResetFlagTask(this), 1000L);
            } else {
                // StatAgent is told to clear the background time before the activity finishes.
                StatAgent.clearBackgroundTime(getApplicationContext());
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds.img_setting) {
            // The event is recorded before navigating to the settings screen.
            StatAgent.onSimpleEvent("setting_click");
            ARouter.getInstance().build("/settings/SettingsActivity").navigation();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.log("BubblesWallpaper", "HomeActivity...onRestart");
        // Runs on every return from the stopped state, passing the application context and false
        // to StatAgent.
        StatAgent.launchSplashIfBackgroundLong(getApplicationContext(),false);
    }

}
