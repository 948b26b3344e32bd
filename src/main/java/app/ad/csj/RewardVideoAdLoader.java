/*
 * Loads a CSJ reward video and shows it as soon as it loads, in the Activity given at
 * construction. Results go to a VideoAdListener: SDK errors pass through, and a null Activity
 * gives -5 "no activity" without showing anything. Playback events are forwarded by a
 * RewardVideoAdListener built from the same callback and config.
 */
package app.ad.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.listener.VideoAdListener;

public class RewardVideoAdLoader extends CsjAdSource
        implements TTAdNative.RewardVideoAdListener
{

    //运行期间依赖的对象
    public Activity activity;

    public VideoAdListener callback;

    public RewardVideoAdLoader(Activity activity, CSJAdSourceConfig config, VideoAdListener callback) {
        super(config);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        VideoAdListener callback = this.callback;
        if(callback != null) {
            callback.onError(this, code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if(activity == null) {
            if(callback != null) {
                callback.onError(this, -5, "no activity");
            }
            return;
        }

        VideoAdListener callback = this.callback;
        if(callback != null) {
            // onAdLoaded is sent before the interaction listener is attached and before the ad
            // is shown.
            callback.onAdLoaded(this);
        }

        RewardVideoAdListener videoListener = new RewardVideoAdListener(callback, config);
        ad.setRewardAdInteractionListener(videoListener);
        //广告准备成功，展示广告
        ad.showRewardVideoAd(activity);
    }


    /**
     * Cache completion is ignored here, because this loader starts showing the ad from
     * onRewardVideoAdLoad instead.
     */
    @Override
    public void onRewardVideoCached() {

    }


}
