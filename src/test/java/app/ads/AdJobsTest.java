package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.AdConfigManager;
import ad.AdProviderRegistry;
import ad.api.AdIdentifiable;
import ad.api.AdProviderSdk;
import ad.api.AdResultHandler;
import ad.api.ExpressAdProvider;
import ad.config2.StrategyManager;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import ad.listener.VideoAdListener;
import ad.listener2.RewardVideoRequestWrapper;
import ad.listener2.SplashAdRequestWrapper;
import app.ui.dialog.WaitingDialog;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void initSdk() {
        AdManager.instance = null;
        AdConfigManager.instance = null;
        AdProviderRegistry.instance = null;
        StrategyManager.instance = null;
        AdManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashViewLandsInTheContainerShowsAndIsDismissed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAdRequestWrapper(activity, "ad_splash", container, new Splash()).requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals("[loaded YOUR_SPLASH_CODE_ID, show]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded YOUR_SPLASH_CODE_ID, show, time over, dismissed]", events.toString());
    }

    @Test
    public void anExpressSplashInAStyleItCannotDrawEndsInAnError() {
        FrameLayout container = new FrameLayout(activity);
        Object express = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ExpressAdProvider.class, ExpressAdProvider.AdInfo.class},
                (ad, method, args) -> method.getReturnType() == String.class ? "2" : ad);
        AdProviderRegistry.getInstance().providers.replaceAll((name, sdk) -> (AdProviderSdk) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AdProviderSdk.class}, (provider, method, args) -> {
                    if (method.getName().equals("loadSplashAd")) {
                        ((SplashAdListener<Object>) args[3]).onAdLoaded(null, express);
                    }
                    return null;
                }));
        new SplashAdRequestWrapper(activity, "ad_splash", container, new Splash()).requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals("[error -1]", events.toString());
    }

    @Test
    public void rewardVideoLoadsShowsAndClosesCountingTheShowOfANewDay() {
        SharedPreferences prefs = activity.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
        prefs.edit().putInt("ad_reward_video_download_2_showTimes", 3).commit();
        StrategyManager.instance = null;
        AdConfigManager.getInstance().init(activity);
        new RewardVideoRequestWrapper(activity, "ad_reward_video_download", null, new Listener()).requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready YOUR_REWARD_CODE_ID, cached, show, complete, reward true, close]", events.toString());
        assertEquals(1, prefs.getInt("ad_reward_video_download_2_showTimes", 0));
        assertEquals(System.currentTimeMillis() / 86400000L, prefs.getInt("last_day", 0));
    }

    @Test
    public void aSceneWithoutConfigEndsInTheAppsErrorToast() {
        RewardVideoListener listener = new RewardVideoListener(AdManager.getInstance(), new WaitingDialog(activity), null, "ad_feed", activity);
        new RewardVideoRequestWrapper(activity, "ad_feed", null, listener).requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(StringResources.ad_request_error), ShadowToast.getTextOfLatestToast());
    }

    /** The labels say what the CSJ adapter reports through each of ad.listener's methods. */
    private class Splash implements SplashAdListener<Object> {
        public void onAdLoaded(AdIdentifiable ad, Object data) { events.add("loaded " + ad.getCodeId()); }
        public void onViewLoaded(AdIdentifiable ad, View view) { events.add("show"); }
        public void onAdClicked(AdIdentifiable ad) { events.add("click"); }
        public void onAdSkipped(AdIdentifiable ad) { events.add("skip"); }
        public void onAdPresented(AdIdentifiable ad) { events.add("time over"); }
        public void onAdDismissed(AdIdentifiable ad) { events.add("dismissed"); }
        public void onError(AdIdentifiable ad, int code, String msg) { events.add("error " + code); }
    }

    /** Plays the ad once it is cached, as the app's RewardVideoListener does. */
    private class Listener implements RewardAdListener, VideoAdListener {
        public void onAdReady(AdIdentifiable ad, AdResultHandler handler) { events.add("ready " + ad.getCodeId()); }
        public void onAdCached(AdIdentifiable ad, AdResultHandler handler) {
            events.add("cached");
            handler.setAdListener(this);
            handler.onActivityCreated(activity, null);
        }
        public void onError(AdIdentifiable ad, int code, String msg) { events.add("error " + code); }
        public void onAdLoaded(AdIdentifiable ad) { events.add("start"); }
        public void onAdShow(AdIdentifiable ad) { events.add("show"); }
        public void onAdClick(AdIdentifiable ad) { events.add("click"); }
        public void onAdClose(AdIdentifiable ad) { events.add("close"); }
        public void onVideoComplete(AdIdentifiable ad) { events.add("complete"); }
        public void onRewardVerify(AdIdentifiable ad, boolean verified) { events.add("reward " + verified); }
        public void onVideoSkipped(AdIdentifiable ad) { events.add("skipped"); }
    }
}
