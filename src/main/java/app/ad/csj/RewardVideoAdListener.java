/*
 * Adapts the CSJ reward-video interaction callbacks to the app's VideoAdListener, passing itself
 * as the ad source with every event. Each callback does nothing while no listener is set, and the
 * public listener field may be replaced after construction.
 */
package app.ad.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.listener.VideoAdListener;

public class RewardVideoAdListener extends CsjAdSource implements TTRewardVideoAd.RewardAdInteractionListener {
    public VideoAdListener listener;

    public RewardVideoAdListener(VideoAdListener videoAdListener, CSJAdSourceConfig csjAdSourceConfig) {
        super(csjAdSourceConfig);
        listener = videoAdListener;
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener != null) {
            // A tap on the video bar is reported as a plain ad click.
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            // The SDK callback carries no error details, so errors go out with a fixed code of -4
            // and a fixed message.
            listener.onError(this, -4, "Reward Video Error");
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (listener != null) {
            // Only the verification flag is forwarded; the reward amount and name are dropped.
            listener.onRewardVerify(this, rewardVerify);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            listener.onVideoSkipped(this);
        }
    }
}
