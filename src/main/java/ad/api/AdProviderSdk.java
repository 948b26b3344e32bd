/*
 * Defines the contract that each ad SDK adapter implements. An adapter is initialized once with
 * provider credentials, then requests reward video ads that report through a RewardAdListener. It
 * can also load splash ads that display themselves in the given container once loaded.
 */
package ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;

/**
 * Ad Sdk Api接口
 */

public interface AdProviderSdk {
    /**
     * Adapters read provider credentials from config; BaiduAdapter, for example, passes only
     * getAppKey to its SDK bridge.
     */
    void init(Context context, AdProviderConfig config, AdInitCallback callback);

    /**
     * 请求奖励视频广告。只有加载到广告才会触发[RewardAdListener.onAdReady]
     */
    void requestRewardVideoAd(Activity activity, AdSourceConfig adConfig,
                              RewardAdListener adListener);

    /**
     * 开屏广告，加载成功后会自动展示广告
     */
    void loadSplashAd(Context context, AdSourceConfig adConfig, ViewGroup adContainer,
                      SplashAdListener<Object> adListener);
}
