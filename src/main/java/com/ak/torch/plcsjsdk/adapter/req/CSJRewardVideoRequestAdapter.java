/*
 * Loads a rewarded video through TTAdSdk and passes its lifecycle on to RewardVideoBase notify
 * methods. request runs a background task, and then the $1 continuation calls startRequest if
 * CSJConfig.isCSJInit is set. startRequest builds a TTAdNative for the Activity and loads a slot
 * whose orientation follows the screen. On load the ad is stored, this class becomes its
 * interaction listener, and a $3 AdAdapter wrapper is registered; later SDK callbacks map to
 * notifyAdShow, notifyClick, notifyRewardVerified, notifyVideoComplete and notifyAdClose.
 * isReadyImpl allows a show only when the shared cached, shown and activityRef state permits it.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.content.res.Configuration;

import com.ak.common.task.ListenerRegistry;
import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.adapter.AdapterBase;
import com.ak.torch.core.loader.view.reward.RewardVideoBase;
import com.ak.torch.core.loader.view.reward.RewardVideoView;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plcsjsdk.adapter.act.CSJDownloadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;

public class CSJRewardVideoRequestAdapter extends RewardVideoBase implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    public TTAdNative ttAdNative;
    /**
     * Null until onRewardVideoAdLoad runs; isReadyImpl treats null as not ready.
     */
    public TTRewardVideoAd rewardVideoAd;
    public AdInfo adBean;

    @Override
    public boolean buildDefNativeAdapter() {
        return true;
    }

    public CSJRewardVideoRequestAdapter(AdInfo adBean, Activity activity, AdListener<RewardVideoView> listener) {
        super(adBean, activity, listener);
        this.adBean = adBean;
    }

    /**
     * These static accessors let the $1 and $3 helper classes reach this adapter's fields; this
     * one also writes the inherited rewardListener and returns the listener it was given.
     */
    public static TorchAdRewardListener setRewardListener(CSJRewardVideoRequestAdapter adapter, TorchAdRewardListener listener) {
        adapter.rewardListener = listener;
        return listener;
    }

    public static AdInfo getAdBean(CSJRewardVideoRequestAdapter adapter) {
        return adapter.adBean;
    }

    public static WeakReference getActivityRef(CSJRewardVideoRequestAdapter adapter) {
        return adapter.activityRef;
    }

    public static TTRewardVideoAd getRewardVideoAd(CSJRewardVideoRequestAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static String getKey(CSJRewardVideoRequestAdapter adapter) {
        return adapter.key;
    }

    public static AdapterBase getAdapterRef(CSJRewardVideoRequestAdapter adapter) {
        return adapter.adapterBase;
    }

    @Override
    public boolean isReadyImpl() {
        // The checks run in order and only the first failure is logged; for example, a cached,
        // loaded ad whose Activity was collected logs the Activity message and returns false.
        String s;
        if (!cached) {
            s = "csj sdk isCached: false";
        } else if (rewardVideoAd == null) {
            s = "csj sdk rewardAd is null";
        } else if (activityRef.get() == null) {
            s = "csj sdk Activity is null";
        } else if (shown) {
            s = "csj sdk rewardAd is shown";
        } else {
            return true;
        }
        Logger.log(s);
        return false;
    }

    @Override
    public void request() {
        Logger.log("CSJRewardVideoRequestAdapter need request");
        // The $1 continuation runs once the background task ends and chooses between startRequest
        // and an init error.
        ListenerRegistry.runInBackground(new CSJRewardVideoRequestAdapter$2(this)).continueWith(new CSJRewardVideoRequestAdapter$1(this));
    }

    public static void startRequest(CSJRewardVideoRequestAdapter adapter) {
        Logger.log("CSJRewardVideoRequestAdapter request");
        // A null reference or a collected Activity fails the request before any SDK object is
        // created.
        if (adapter.activityRef == null || adapter.activityRef.get() == null) {
            adapter.onError(11090000, "Activity 被销毁");
            return;
        }

        adapter.ttAdNative = TTAdSdk.getAdManager().createAdNative(adapter.activityRef.get());
        // Landscape requests orientation 1 and portrait requests 2; any other orientation value
        // starts no load.
        if (adapter.activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.loadRewardVideo(1);
        } else if (adapter.activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.loadRewardVideo(2);
        }
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideo(int imgOrientation) {
        // The slot takes its code id from the source config, an accepted image size of 1080 by
        // 1920, a reward amount of 3 and an empty user id.
        AdSlot mAdSlot = new AdSlot.Builder().setCodeId(adBean.getSourceConfig().getCodeId()).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setRewardAmount(3).setUserID("")// 用户id
                .setOrientation(imgOrientation)// 设置期望视频播放的方向
                .build();
        //请求广告

        ttAdNative.loadRewardVideoAd(mAdSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        notifyError(code, message);
    }

    //******************************************************TTAdNative.RewardVideoAdListener***********************************************************
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The interaction listener is attached before notifyLoaded, so show, click and reward
        // events are caught even if showing starts from the load notification.
        rewardVideoAd = ad;
        rewardVideoAd.setRewardAdInteractionListener(this);

        if (getTkBean() != null) {
            CSJDownloadListener downloadListener = new CSJDownloadListener(getTkBean());
            rewardVideoAd.setDownloadListener(downloadListener);
        }


        setAdAdapter(new CSJRewardVideoRequestAdapter$3(this));
        notifyLoaded();
    }

    @Override
    public void onRewardVideoCached() {
        notifyCached();
    }

    //******************************************************TTRewardVideoAd.RewardAdInteractionListener************************************************************
    @Override
    public void onVideoError() {
        Logger.log("csj reward video onVideoError");
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name) {
        // Only a verified reward notifies; the amount and name are ignored, and the result is
        // logged either way.
        if (verified) notifyRewardVerified();
        Logger.log("csj onRewardVerify:" + verified);
    }

    @Override
    public void onAdShow() {
        // One SDK show event reports both the ad show and the video start.
        notifyAdShow();
        notifyVideoStart();
    }

    @Override
    public void onAdVideoBarClick() {
        notifyClick();
    }

    @Override
    public void onAdClose() {
        notifyAdClose();
    }

    @Override
    public void onVideoComplete() {
        Logger.log("csj reward video onVideoComplete");
        notifyVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        Logger.log("csj reward video onSkippedVideo");
    }
}
