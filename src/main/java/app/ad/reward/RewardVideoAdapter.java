/*
 * Holds a loaded reward video and its config so a caller can show it later. setAdListener attaches
 * a RewardVideoAdListener that wraps the given VideoAdListener, and onActivityCreated shows the ad
 * in the Activity passed in. Call setAdListener first so the listener is in place before showing
 * starts. Both calls do nothing if the ad is null.
 */
package app.ad.reward;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.api.AdResultHandler;
import ad.listener.VideoAdListener;
import app.ad.csj.RewardVideoAdListener;

public class RewardVideoAdapter implements AdResultHandler {

    public TTRewardVideoAd rewardAd;

    public CSJAdSourceConfig config;

    public RewardVideoAdapter(TTRewardVideoAd ad, CSJAdSourceConfig config) {
        rewardAd = ad;
        this.config = config;
    }

    @Override
    public void setAdListener(VideoAdListener activity) {
        if(rewardAd != null) {
            RewardVideoAdListener listener = new RewardVideoAdListener(activity, config);
            rewardAd.setRewardAdInteractionListener(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        }
    }
}
