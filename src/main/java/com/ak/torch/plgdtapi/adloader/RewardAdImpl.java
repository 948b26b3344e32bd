/*
 * Runs a rewarded video ad on top of RewardVideoBase. request() fetches native ads;
 * RewardRequestCallback then binds the first video ad, marks it cached and starts playback. The
 * player and controller call back here for show, progress, click, close and errors. Most events go
 * to the bound controller's adapter first, then to base-class state calls such as markShown,
 * markVideoEnd and afterClose. The static helpers let this package's callback and wrapper classes
 * reach its fields and base-class steps.
 */
package com.ak.torch.plgdtapi.adloader;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.dialog.ClickDialogHelper;
import com.ak.torch.core.loader.view.reward.RewardCallback;
import com.ak.torch.core.loader.view.reward.RewardResult;
import com.ak.torch.core.loader.view.reward.RewardVideoBase;
import com.ak.torch.core.loader.view.reward.RewardVideoController;
import com.ak.torch.core.loader.view.reward.RewardVideoPlayer;
import com.ak.torch.core.request.AdListener;

import java.lang.ref.WeakReference;

public final class RewardAdImpl extends RewardVideoBase implements RewardCallback, RewardVideoPlayer.Callback {
    /**
     * Set only by bindAd and null until a video ad has loaded; the event methods below dereference
     * it.
     */
    public RewardVideoController rewardAd;

    public RewardAdImpl(AdInfo bean, Activity activity, AdListener<RewardResult> callback) {
        super(bean, activity, callback);
        adInfo.setType(3);
    }

    public static TorchAdRewardListener setRewardListener(RewardAdImpl adImpl, TorchAdRewardListener listener) {
        adImpl.rewardListener = listener;
        return listener;
    }

    public static void loadRewardAd(RewardAdImpl adImpl) {
        adImpl.markCached();
    }

    /**
     * Creates the controller for the ad space and registers a RewardAdWrapper as the entry, so
     * later show and readiness checks route back through this object.
     */
    public static void bindAd(RewardAdImpl adImpl, TorchNativeAd ad) {
        adImpl.rewardAd = new RewardVideoController(ad, adImpl.adInfo.getAdSpace(), adImpl);
        adImpl.setAdEntry(new RewardAdWrapper(adImpl, ad));
    }

    /**
     * Plays through the controller's adapter, so it must follow bindAd.
     */
    public static void startVideo(RewardAdImpl adImpl) {
        new RewardVideoPlayer(adImpl.rewardAd.adapter, adImpl).play();
    }

    public static AdListener getCallback(RewardAdImpl adImpl) {
        return adImpl.callback;
    }

    public static RewardVideoController getRewardAd(RewardAdImpl adImpl) {
        return adImpl.rewardAd;
    }

    public static void callFinish(RewardAdImpl adImpl) {
        adImpl.finishClick();
    }

    @Override
    public boolean buildDefNativeAdapter() {
        return false;
    }

    @Override
    public void request() {
        new NativeAdRequest(adInfo, new RewardRequestCallback(this)).request();
    }

    /**
     * Checks in order: not cached, no bound controller, already shown. Any of these logs the
     * reason and returns false, so an ad is ready at most until its first show.
     */
    @Override
    public boolean isReadyImpl() {
        if (cached) {
            if (rewardAd == null) {
                Logger.info("gdt api rewardAd is null");
                return false;
            }
            if (shown) {
                Logger.info("gdt api rewardAd is shown");
                return false;
            }
            return true;
        } else {
            Logger.info("gdt api isCached: false");
            return false;
        }
    }

    @Override
    public void onVideoFinished() {
        finishVideo();
    }

    @Override
    public void onRewardComplete() {
        notifyRewardComplete();
    }

    @Override
    public void onAdShowed(View container) {
        rewardAd.adapter.onAdShowed(container);
        markShown();
    }

    /**
     * After forwarding, what values 84 and 85 also mark the video as ended.
     */
    @Override
    public void onVideoChanged(View container, int what, int extra) {
        rewardAd.adapter.onVideoChanged(container, what, extra);
        if (what == 84 || what == 85) {
            markVideoEnd();
        }
    }

    /**
     * The click reaches the adapter only after the ClickDialogHelper dialog is confirmed, through
     * a RewardClickCallback carrying the activity, view and touch points.
     */
    @Override
    public void onAdClick(Activity activity, View clickView, Point downPoint, Point upPoint) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        new ClickDialogHelper();
        ClickDialogHelper.show(activityRef, rewardAd.adapter.getActionType(), rewardAd.adapter.getAPPStatus(),
                rewardAd.adapter.getTitle(), new RewardClickCallback(this, activity, clickView, downPoint, upPoint));
    }

    /**
     * The adapter is told about the close before afterClose runs.
     */
    @Override
    public void onAdClosed() {
        rewardAd.adapter.onAdClosed();
        afterClose();
    }

    @Override
    public void onVideoProgress(int progress) {
        rewardAd.adapter.updateVideoProgress(progress);
    }

    @Override
    public void onError(int err, String msg) {
        reportError(err, msg);
    }
}
