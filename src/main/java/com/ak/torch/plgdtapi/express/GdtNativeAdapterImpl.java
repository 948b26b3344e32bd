/*
 * Adapts one AdData item to BaseNativeAdapter and adds reporting for clicks, showing and video
 * progress. Clicks are throttled, tracked through ActionReporter and ClickHandler, and resumed
 * through GdtClickCallback. A code 10 report is sent on show for ads without video, and at the
 * first video event 81 for ads with video. The video fields keep the last position, duration and
 * state between onVideoChanged calls so that progress reports carry them.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Logger;
import com.ak.base.utils.TimeUtil;
import com.ak.torch.action.track.ActionReporter;
import com.ak.torch.action.track.ClickHandler;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdLinkInfo;
import com.ak.torch.base.space.model.AdContext;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.core.adapter.BaseNativeAdapter;
import com.ak.torch.core.cache.AdBeanCache;

import java.util.List;

/**
 * Description
 * <pre>
 * 广点通的适配器
 * 对广点通既有的AdBean进行封装
 * </pre>
 *
 */
public final class GdtNativeAdapterImpl extends BaseNativeAdapter {
    /**
     * 广告数据对象
     */
    public AdData plItem;
    /**
     * 广告bean
     */
    public AdLinkInfo adBean;
    /**
     * 上次互动时间
     */
    public long lastClickTime = 0;
    /**
     * Cleared at the first 81 event, so that path sends its code 10 report only once per adapter.
     */
    public boolean firstShow = true;
    /**
     * 视频当前播放位置
     */
    public int videoPosition = 0;
    /**
     * 视频播放长度
     */
    public int videoDuration = 0;
    /**
     * 当前视频播放状态
     */
    public int videoState = 1;


    /**
     * The item's info must be non-null, since its link info is read here at once.
     */
    public GdtNativeAdapterImpl(AdContext adSpaceBean, AdData plItem) {
        super(adSpaceBean, plItem);
        this.plItem = plItem;
        this.adBean = plItem.getInfo().getLinkInfo();
    }

    public static AdData getPlItem(GdtNativeAdapterImpl adapter) {
        return adapter.plItem;
    }

    /**
     * Forwards to the inherited three-argument onAdClick once GdtClickCallback has rewritten the
     * ad's links.
     */
    public static void performConvertedClick(GdtNativeAdapterImpl adapter, Activity activity, int slotWidth, ActionCallBack callBack) {
        adapter.onAdClick(activity, slotWidth, callBack);
    }

    /**
     * Forwards to the inherited three-argument onAdClick when a click resumes without a conversion
     * link.
     */
    public static void performClick(GdtNativeAdapterImpl adapter, Activity activity, int slotWidth, ActionCallBack callBack) {
        adapter.onAdClick(activity, slotWidth, callBack);
    }

    @Override
    public void onAdClick(Activity activity, View clickView, int slotWidth, ActionCallBack callBack, Point downPoint, Point upPoint) {
        // With clicks at 1000 and 2500, the second is dropped (1500 < 2000); a third at 3100
        // passes, because lastClickTime is still 1000.
        long now = TimeUtil.now();
        // 2秒内的重复点击不处理
        if (now - lastClickTime < 2000L) {
            Logger.info("GdtApiNativeAdapterImpl onAdClick intercept plId：");
            return;
        }
        // The time is recorded before the base handling, so even a click with a null plItem starts
        // the 2-second window.
        lastClickTime = now;
        super.onAdClick(activity, clickView, slotWidth, callBack, downPoint, upPoint);
        if (plItem == null) {
            return;
        }
        // Ad data of types 0 and 1 is cached before the click is tracked.
        int adType = plItem.getInfo().getType();
        if (adType == 0 || adType == 1) {
            AdBeanCache.cache(plItem);
        }
        // Click URLs come from an ActionReporter built with code 21 and the touch points.
        // ClickHandler then reports back through a GdtClickCallback carrying the activity, slot
        // width and callback.
        List<String> clickUrls = new ActionReporter(21, plItem.getInfo().getLinkInfo())
                .withTouch(plItem, clickView, downPoint, upPoint).getClickUrls();
        new ClickHandler(plItem, clickUrls).setCallback(new GdtClickCallback(this, activity, slotWidth, callBack)).start();
    }

    @Override
    public void onAdShowed(View clickView, boolean windowFocus, int visibility) {
        // Sent only when the base class has not marked it reported and the ad has no video; video
        // ads send it from onVideoChanged instead.
        if (!reported && !hasVideo()) {
            ActionReporter reporter1 = new ActionReporter(10, adBean);
            reporter1.report();
        }
        // For a ViewGroup, the click listener already on the view is saved unless its class name
        // contains the openadsdk package.
        if (clickView instanceof ViewGroup) {
            View.OnClickListener lis = getListenerFromView(clickView);
            if (lis == null) {
                Logger.info("DefNativeAdAdapterImpl dev listener is not exist");
            }
            if (lis != null && !lis.getClass().getName().contains("com.bytedance.sdk.openadsdk")) {
                saveDevViewListener((ViewGroup) clickView, lis);
                Logger.info("DefNativeAdAdapterImpl save dev listener");
            }
        }
        super.onAdShowed(clickView, windowFocus, visibility);
    }

    @Override
    public void onVideoChanged(View container, int what, int extra, int extra2) {
        super.onVideoChanged(container, what, extra, extra2);
        switch (what) {
            // Resets the position. The first 81 sends the code 10 report and returns; later ones
            // set state 3 without reporting.
            case 81:
                videoPosition = 0;
                if (firstShow) {
                    firstShow = false;
                    ActionReporter reporter1 = new ActionReporter(10, adBean);
                    reporter1.report();
                    return;
                }
                videoState = 3;
                break;
            // Duration is extra divided by 1000 with integer division, e.g. 15500 gives 15. A code
            // 85 report then carries the stored position, that duration, the state and the event.
            case 82:
            case 84:
            case 85:
                videoDuration = extra / 1000;
                new ActionReporter(85, adBean).withVideo(plItem, videoPosition, videoDuration, videoState, what).report();
                break;
            // Saves the position as extra divided by 1000 and sets state 2, with no report.
            case 83:
                videoPosition = extra / 1000;
                videoState = 2;
                return;
            default:
                break;
        }
    }
}
