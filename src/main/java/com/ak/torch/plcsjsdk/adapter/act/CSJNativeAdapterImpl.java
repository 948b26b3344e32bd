/*
 * Adapts an SDK feed ad to the BaseNativeAdAdapter contract. The constructor stores the ad, seeds
 * the id set with the tracking ad id, attaches a download listener and looks up the APK component
 * from Core. When the host reports the ad view shown, onAdShowed saves the host's own click
 * listener, runs the base show reporting, and registers the container and one click view with the
 * SDK. The SDK's show and click callbacks then return here. A click first runs the saved host
 * listener and then the base click reporting. resetView chooses which child becomes the registered
 * click view.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.TrackInfo;
import com.ak.torch.base.setting.AdSettings;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.adapter.BaseNativeAdAdapter;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CSJNativeAdapterImpl extends BaseNativeAdAdapter implements TTNativeAd.AdInteractionListener {

    public TTFeedAd feedAd;
    public Set<String> adIdSet;
    public CSJDownloadListener downloadListener;
    public ApkListener apkListener;
    public View containerView;
    public View interactionView;

    public CSJNativeAdapterImpl(AdSettings.AdPlaceSetting adPlaceSetting, TrackInfo tk, int zjs, TTFeedAd feedAd) {
        super(adPlaceSetting, tk, zjs);
        this.feedAd = feedAd;
        adIdSet = new HashSet<>();
        adIdSet.add(tk.getAdId());
        downloadListener = new CSJDownloadListener(tk);
        this.feedAd.setDownloadListener(downloadListener);
        if (apkListener == null) {
            Logger.debug("apklistener null, init.");
            // Fetches component 101 from Core and casts it; a component of another type would
            // throw ClassCastException here.
            apkListener = (ApkListener) Core.getInstance().getComponent(101);
        }
    }

    /**
     * Maps the SDK image mode to a show mode: 3 gives 10, 4 gives 12, 5 gives 13, and any other
     * value, e.g. 2, gives 11.
     */
    @Override
    public int getShowMode() {
        int showMode;
        switch (feedAd.getImageMode()) {
            case 3:
                showMode = 10;
                break;
            case 4:
                showMode = 12;
                break;
            case 5:
                showMode = 13;
                break;
            default:
                showMode = 11;
                break;
        }
        return showMode;
    }

    /**
     * Ignores the activity, autoPlay and closeBtnVisible arguments and returns whatever view the
     * SDK ad supplies.
     */
    @Override
    public View getVideoView(Activity activity, boolean autoPlay, boolean closeBtnVisible) {
        return feedAd.getAdView();
    }

    @Override
    public void onAdClick(Activity activity, View clickView, int clickPosition, ActionCallBack callBack, Point downPoint, Point upPoint) {
        super.onAdClick(activity, clickView, clickPosition, callBack, downPoint, upPoint);
    }

    /**
     * Reports only the secondary show event; the main show report runs in onAdShowed when the host
     * displays the view.
     */
    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        onAdShowedOther(null, false, 0);
        Logger.debug("原生广告展示  穿山甲");
    }

    /**
     * containerView is set only in onAdShowed, so a click arriving before a show skips the host
     * listener. The base click report below runs in either case.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (containerView != null) {
            final View.OnClickListener onClickListener = getDevListener(((ViewGroup) containerView));
            if (onClickListener != null) {
                onClickListener.onClick(view);
                Logger.debug("   原生广告点击  穿山甲 回调开发者");
            }
        } else {
            Logger.debug("  原生广告点击  穿山甲 未回调开发者");
        }
        onAdClick(null, view);
    }

    /**
     * Creative clicks are handled the same way as plain clicks, so the host listener fires for
     * both.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (containerView != null) {
            final View.OnClickListener onClickListener = getDevListener(((ViewGroup) containerView));
            if (onClickListener != null) {
                onClickListener.onClick(view);
                Logger.debug("  原生广告点击  穿山甲 回调开发者");
            }
        } else {
            Logger.debug("  原生广告点击  穿山甲 未回调开发者");
        }
        onAdClick(null, view);
    }

    @Override
    public void onAdShowed(View adView, boolean renderType, int errorType) {
        //0.保存开发者view
        if (adView instanceof ViewGroup) {
            View.OnClickListener devClickListener = getListenerFromView(adView);
            if (devClickListener == null) {
                Logger.debug("DefNativeAdAdapterImpl dev listener is not exist");
            }
            // A listener whose class comes from the SDK package is not saved, so the SDK's own
            // handler is never re-invoked as the host's listener.
            if (devClickListener != null && !devClickListener.getClass().getName().contains("com.bytedance.sdk.openadsdk")) {
                saveDevViewListener(((ViewGroup) adView), devClickListener);
                Logger.debug("DefNativeAdAdapterImpl save dev listener");
            }
        }
        super.onAdShowed(adView, renderType, errorType);
        // Reattached on each show, so the adapter's download listener is the one in place when the
        // ad is registered.
        feedAd.setDownloadListener(downloadListener);
        if (adView != null && adView instanceof ViewGroup) {
            containerView = adView;
            final TTNativeAd ttNativeAd = feedAd;
            ArrayList<View> clickViewList = new ArrayList<>();
            // A click view set through resetView replaces the whole container as the click target.
            // The same list serves as both click and creative views.
            if (interactionView != null) {
                clickViewList.add(interactionView);
            } else {
                clickViewList.add(adView);
            }
            if (clickViewList.size() > 0) {
                ttNativeAd.registerViewForInteraction(((ViewGroup) adView), clickViewList, clickViewList, CSJNativeAdapterImpl.this);
            } else {
                Logger.debug("注册穿山甲交互View 不能为空");
            }
        } else {
            // The base show reporting has already run by now, but without registration the SDK
            // sends no click or show callbacks for this view.
            Logger.error("穿山甲 传入广告视图必须是ViewGroup");
        }
    }

    @Override
    public void resetView(ViewGroup viewContainer, View clickView) {
        super.resetView(viewContainer, clickView);
        // Remembered for the next onAdShowed; passing null there makes the whole container the
        // click target again.
        interactionView = clickView;
    }

    /**
     * The single-argument form leaves interactionView unchanged, so an earlier click view stays in
     * effect.
     */
    @Override
    public void resetView(ViewGroup viewContainer) {
        super.resetView(viewContainer);

    }
}
