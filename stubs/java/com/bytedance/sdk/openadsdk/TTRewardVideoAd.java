package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for a loaded CSJ (Pangle) reward video. Showing it plays no video here: on the main
 * thread it reports show, completion, the reward of its slot verified, and close.
 */
public class TTRewardVideoAd {
    public final AdSlot adSlot;
    public final Handler handler;
    public RewardAdInteractionListener listener;

    public TTRewardVideoAd(AdSlot adSlot, Handler handler) {
        this.adSlot = adSlot;
        this.handler = handler;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                    listener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
