/*
 * Adapts the app's ad-provider interface to the TTAdSdk library under the provider key "csj". init
 * builds a TTAdConfig from the app config and starts the SDK. Each load method then casts the
 * incoming config to CSJAdSourceConfig, builds an AdSlot from it and passes the slot to one shared
 * TTAdNative, which is created lazily and reused; results come back through loader objects that
 * wrap the caller's listener. For splash ads the two inner classes chain the flow:
 * SplashAdLoadListener adds the loaded view to the container and attaches a
 * SplashInteractionListener, which turns show, click, skip and countdown events into
 * SplashAdListener calls.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sdk.ad.csj.config.CSJAdAppConfig;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import app.storage.SdkUtils;
import ad.core.AdGlobals;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.api.AdIdentifiable;
import ad.api.AdInitCallback;
import ad.api.AdProviderSdk;
import ad.listener.AdLoadListener;
import ad.listener.AdViewListener;
import ad.listener.NativeAdLoadListener;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import ad.listener.VideoAdListener;
import app.util2.AppContext;
import app.ad.csj.FeedAdLoader;
import app.ad.csj.FeedTemplateAdLoader;
import app.ad.csj.NativeAdLoader;
import app.ad.csj.RewardVideoAdLoader;
import app.ad.csj.RewardVideoRequestLoader;

public class CSJAdImpl implements AdProviderSdk {

    /**
     * Shared by every load method. Each checks for null and creates it from the application
     * context of the context it was given, so whichever load runs first decides which context is
     * used.
     */
    public TTAdNative mTTAdNative;

    @Override
    public void init(Context context, AdProviderConfig config, AdInitCallback callback) {
        // The SDK gets the context returned by getNativeContext and a config from buildAppConfig,
        // which expects a CSJAdAppConfig. The callback is then handed to initSdk under the key
        // "csj" rather than to TTAdSdk.
        TTAdSdk.init(SdkUtils.adConfig.getNativeContext(context), buildAppConfig(config));
        SdkUtils.adConfig.initSdk("csj", callback);
    }

    /**
     * Maps position type 3 to 2 and every other type to 1; for example, a type 2 config gives 1.
     */
    public int getAdRenderType(AdSourceConfig config) {
        return config.getAdPosType() == 3 ? 2 : 1;
    }

    /**
     * Position type 2 goes to the feed loader and any other type to the native loader. A config
     * that is not a CSJAdSourceConfig makes the cast throw ClassCastException.
     */
    public void loadAd(Context context, AdSourceConfig config, AdSourceConfig extraConfig, AdProviderSdk provider, NativeAdLoadListener adLoadListener) {
        Context ctx = SdkUtils.adConfig.getProviderContext(context, "csj");
        CSJAdSourceConfig adSourceConfig = (CSJAdSourceConfig) config;
        if (adSourceConfig.getAdPosType() == 2) {
            loadFeedAd(ctx, adSourceConfig, adLoadListener);
        } else {
            loadNativeAd(ctx, adSourceConfig, adLoadListener);
        }
    }

    /**
     * Always loads a template ad, whatever the position type, and reports load results and view
     * events to the two listeners separately.
     */
    public void loadAd(Context context, AdSourceConfig config, AdLoadListener adLoadListener, AdViewListener viewListener) {
        Context ctx = SdkUtils.adConfig.getProviderContext(context, "csj");
        loadFeedTemplateAd(ctx, (CSJAdSourceConfig) config, adLoadListener, viewListener);
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfig config, ViewGroup container, SplashAdListener listener) {
        Context ctx = SdkUtils.adConfig.getProviderContext(context, "csj");
        CSJAdSourceConfig adSourceConfig = (CSJAdSourceConfig) config;
         // 创建开屏广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adSourceConfig.getCodeId())
                .setSupportDeepLink(adSourceConfig.isSupportDeepLink());

        // Without this flag the slot carries no image size.
        if (adSourceConfig.needSetAdSize()) {
            builder.setImageAcceptedSize(adSourceConfig.getAdWidth(), adSourceConfig.getAdHeight());
        }

        AdSlot adSlot = builder.build();

        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx.getApplicationContext());
        }
        // The load listener keeps the container so the splash view can be added to it once loaded;
        // the timeout from the config goes straight to the SDK call.
        SplashAdLoadListener adLoadListener = new SplashAdLoadListener(container, listener, adSourceConfig);
        mTTAdNative.loadSplashAd(adSlot, adLoadListener, adSourceConfig.getSplashTimeout());
    }

    /**
     * Builds its slot with the shared reward-slot helper and returns results through
     * RewardVideoAdLoader for the VideoAdListener form. requestRewardVideoAd below does the same
     * with RewardVideoRequestLoader for the RewardAdListener form.
     */
    public void loadRewardVideoAd(Activity activity, AdSourceConfig config, VideoAdListener adListener) {
        SdkUtils.adConfig.getProviderContext(activity, "csj");
        CSJAdSourceConfig adSourceConfig = (CSJAdSourceConfig) config;
        AdSlot adSlot = buildRewardVideoAdSlot(adSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        RewardVideoAdLoader loadListener = new RewardVideoAdLoader(activity, adSourceConfig, adListener);
        mTTAdNative.loadRewardVideoAd(adSlot, loadListener);
    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdSourceConfig config, RewardAdListener adListener) {
        SdkUtils.adConfig.getProviderContext(activity, "csj");
        CSJAdSourceConfig adSourceConfig = (CSJAdSourceConfig) config;
        AdSlot adSlot = buildRewardVideoAdSlot(adSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        RewardVideoRequestLoader videoAdLoader = new RewardVideoRequestLoader(activity, adSourceConfig, adListener);
        mTTAdNative.loadRewardVideoAd(adSlot, videoAdLoader);
    }

    public void destroy() {}

    /**
     * Unlike the splash slot, the feed slot always sets the image size, along with the ad count
     * from the config.
     */
    private void loadFeedAd(Context context, CSJAdSourceConfig config, NativeAdLoadListener listener) {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(config.isSupportDeepLink())
                .setAdCount(config.getAdCount())
                .setImageAcceptedSize(config.getAdWidth(), config.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        FeedAdLoader loadListener = new FeedAdLoader(listener, config);
        mTTAdNative.loadFeedAd(adSlot, loadListener);
    }

    /**
     * Deep-link support is set to true here regardless of the config. Width and height serve as
     * both the template view size and the image size.
     */
    private void loadFeedTemplateAd(Context context, CSJAdSourceConfig config, AdLoadListener adLoadListener, AdViewListener viewListener) {
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(config.getAdCount())
                .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHeight()) // 设置模板广告宽度和高度
                .setImageAcceptedSize(config.getAdWidth(), config.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        FeedTemplateAdLoader loadListener = new FeedTemplateAdLoader(adLoadListener, viewListener, config);
        mTTAdNative.loadNativeExpressAd(adSlot, loadListener);
    }

    /**
     * Same slot as the feed request plus a native ad type, sent through loadNativeAd instead of
     * loadFeedAd.
     */
    private void loadNativeAd(Context context, CSJAdSourceConfig config, NativeAdLoadListener adLoadListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(config.isSupportDeepLink())
                .setAdCount(config.getAdCount())
                .setNativeAdType(1)
                .setImageAcceptedSize(config.getAdWidth(), config.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        NativeAdLoader loadListener = new NativeAdLoader(adLoadListener, config);
        mTTAdNative.loadNativeAd(adSlot, loadListener);
    }

    private AdSlot buildRewardVideoAdSlot(CSJAdSourceConfig config) {
        // Width stays in pixels here while height is converted to dp. Width is divided by density
        // only when passed to the builder, so both template sizes end up in dp. For example, a
        // 1080 by 1920 pixel screen at density 3.0 gives a template size of 360 by 640 dp.
        DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
        float width = (float) metrics.widthPixels;
        float height = (float) metrics.heightPixels / metrics.density;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(config.isSupportDeepLink())
                .setImageAcceptedSize(config.getAdWidth(), config.getAdHeight())
                .setRewardName(config.getRewardName()) //奖励的名称
                .setRewardAmount(config.getRewardAmount()) //奖励的数量
                .setUserID(config.getRewardUserId()) //用户id
                .setExpressViewAcceptedSize(width / metrics.density, height) //期望模板广告view的size,单位dp
                .setOrientation(config.getOrientation());//期望视频的播放方向
        // Media extra is set only when non-null and non-empty; otherwise it is left unset.
        if (!TextUtils.isEmpty(config.getMediaExtra())) {
            builder.setMediaExtra(config.getMediaExtra());
        }
        return builder.build();
    }

    /**
     * Needs no instance state and is called from init. The cast to CSJAdAppConfig throws
     * ClassCastException for any other config type. The title bar theme and the direct-download
     * network types are fixed values, not read from the config.
     */
    public static TTAdConfig buildAppConfig(AdProviderConfig config) {
        CSJAdAppConfig appConfig = (CSJAdAppConfig) config;
        return new TTAdConfig.Builder()
                .appId(appConfig.getAppKey())
                .useTextureView(appConfig.isUseTextureView()) //使用TextureView控件播放视频
                .appName(appConfig.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(appConfig.isAllowShowNotify()) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(appConfig.isAllowShowPageWhenScreenLock()) //是否在锁屏场景支持展示广告落地页
                .debug(appConfig.isDebug())
                .directDownloadNetworkType(4, 4) //允许直接下载的网络状态集合
                .supportMultiProcess(appConfig.isSupportMultiProcess()) //是否支持多进程，true支持
                .build();
    }

    /**
     * Non-static inner class, so it holds a reference to the enclosing CSJAdImpl. It passes itself
     * as the AdIdentifiable source in each callback, so receivers can read the provider key and
     * code id.
     */
    public class SplashAdLoadListener implements TTAdNative.SplashAdListener, AdIdentifiable {
        public SplashAdListener listener;
        public ViewGroup container;
        public CSJAdSourceConfig config;
        public SplashAdLoadListener(ViewGroup container, SplashAdListener listener, CSJAdSourceConfig config) {
            this.container = container;
            this.listener = listener;
            this.config = config;
        }

        @Override
        public void onTimeout() {
            // A timeout reaches the listener as error code -3 with message "timeout", through the
            // same onError path as SDK errors.
            if (listener != null) {
                listener.onError(this, -3, "timeout");
            }
        }

        @Override
        public void onError(int i, String s) {
            // The SDK's error code and message are forwarded unchanged.
            if (listener != null) {
                listener.onError(this, i, s);
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // With no listener, the loaded splash view is not added to the container at all.
            // Otherwise the interaction listener is attached, the view is added to the caller's
            // container, and the listener is told the ad loaded.
            if (listener != null) {
                ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(listener, config));
                container.addView(ttSplashAd.getSplashView());
                listener.onAdLoaded(this, ttSplashAd.getSplashView());
            }
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }

        @Override
        public String getCodeId() {
            // Null when no config was given.
            return config == null ? null : config.getCodeId();
        }
    }

    /**
     * Receives interaction events for a splash ad that has loaded and forwards them, with itself
     * as the source, to the same SplashAdListener.
     */
    public class SplashInteractionListener implements TTSplashAd.AdInteractionListener, AdIdentifiable {

        public SplashAdListener listener;
        public CSJAdSourceConfig config;
        public SplashInteractionListener(SplashAdListener listener, CSJAdSourceConfig config) {
            this.listener = listener;
            this.config = config;
        }

        @Override
        public void onAdClicked(View view, int i) {
            // Debug logging happens only when AdGlobals.enabled is set.
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[onAdClicked]");
            }
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[onAdShow]");
            }
            if (listener != null) {
                // The SDK's show event is reported as onViewLoaded, with the view the SDK passes.
                listener.onViewLoaded(this, view);
            }
        }

        @Override
        public void onAdSkip() {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[onAdSkip]");
            }
            // Skip reports skipped, then dismissed, in that order.
            if (listener != null) {
                listener.onAdSkipped(this);
                listener.onAdDismissed(this);
            }
        }

        @Override
        public void onAdTimeOver() {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[onAdTimeOver]");
            }
            // Countdown end reports presented, then dismissed.
            if (listener != null) {
                listener.onAdPresented(this);
                listener.onAdDismissed(this);
            }
        }

        @Override
        public String getAdProvider() {
            // Same provider key as the one passed to getProviderContext and initSdk.
            return "csj";
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }
    }
}
