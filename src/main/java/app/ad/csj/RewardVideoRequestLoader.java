/*
 * Loads a CSJ reward video without showing it and hands the caller a RewardVideoAdapter that can
 * show it later. Two stages reach the RewardAdListener: onAdReady when the ad data loads, and
 * onAdCached when the SDK reports the video cached. Each stage requires a non-null Activity. The
 * loaded ad is kept in rewardAd so the cache step, which gets no ad argument, can wrap it.
 */
package app.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.listener.RewardAdListener;
import app.ad.reward.RewardVideoAdapter;

public class RewardVideoRequestLoader extends CsjAdSource
        implements TTAdNative.RewardVideoAdListener
{

    //运行期间依赖的对象
    public Activity activity;

    public RewardAdListener callback;

    /**
     * Stored on load before the activity check, so it is set even when that load reports -5.
     */
    public TTRewardVideoAd rewardAd;

    public RewardVideoRequestLoader(Activity activity, CSJAdSourceConfig config,
                                    RewardAdListener callback) {
        super(config);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        RewardAdListener callback = this.callback;
        if(callback != null) {
            callback.onError(this, code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        this.rewardAd = ad;
        if(activity == null) {
            if(callback != null) {
                callback.onError(this, -5, "no activity");
            }
            return;
        }

        RewardAdListener callback = this.callback;
        if(callback != null) {
            // 广告数据加载成功后，返回展示
            RewardVideoAdapter adapter = new RewardVideoAdapter(ad, config);
            callback.onAdReady(this, adapter);
        }
    }

    /**
     * If caching is reported with no stored ad, -2 "no data" is sent. The activity is checked here
     * but not used, because the adapter later shows the ad in whatever Activity it is given.
     */
    @Override
    public void onRewardVideoCached() {
        TTRewardVideoAd ad = rewardAd;
        if(ad == null) {
            if(callback != null) {
                callback.onError(this, -2, "no data");
            }
            return;
        }

        if(activity == null) {
            if(callback != null) {
                callback.onError(this, -5, "no activity");
            }
            return;
        }

        RewardAdListener callback = this.callback;
        if(callback != null) {
            // A new adapter each time, so onAdReady and onAdCached get different wrappers around
            // the same ad. The cache event goes out as onAdCached.
            RewardVideoAdapter adapter = new RewardVideoAdapter(ad, config);
            callback.onAdCached(this, adapter);
        }
    }

}
