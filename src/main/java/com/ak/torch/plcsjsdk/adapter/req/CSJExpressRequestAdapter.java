/*
 * Loads template-rendered ("express") ads through TTAdSdk for one placement and hands them to an
 * AdListener as CSJExpressActAdapter wrappers. request() runs the shared CSJConfig setup in an
 * async task. Its continuation calls loadAd() only if CSJConfig.isCSJInit is set, and otherwise
 * reports a failure. loadAd() builds an AdSlot from the placement's space id and the configured
 * express size, and registers this object as the load listener. Results therefore come back
 * through onNativeExpressAdLoad or onError.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.text.TextUtils;

import com.ak.base.app.AppContext;
import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.base.log.Logger;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.ak.torch.plcsjsdk.adapter.act.CSJExpressActAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CSJExpressRequestAdapter implements AdRequest, TTAdNative.NativeExpressAdListener {
    public TTAdNative adNative;
    public AdListener listener;
    public AdInfo adConfig;
    /**
     * Weak, so the adapter does not keep the Activity alive; the same reference is shared with
     * every wrapper built in onNativeExpressAdLoad.
     */
    public WeakReference<Activity> activityRef;

    public CSJExpressRequestAdapter(Activity activity, AdInfo adConfig, AdListener adViewListener) {
        this.activityRef = new WeakReference<>(activity);
        this.adConfig = adConfig;
        this.listener = adViewListener;
    }


    @Override
    public void request() {
        Logger.log("CSJExpressRequestAdapter need request");
        ListenerRegistry.runAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Skips setup when the flag is already set; the continuation reads the flag again,
                // so a failed init ends in onError rather than a load.
                if (CSJConfig.isCSJInit) {
                    return null;
                }
                CSJConfig.init(adConfig.getSettings().getContext(), adConfig);
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(ListenerRegistry<Void> task) {
                Logger.log("CSJExpressRequestAdapter request then");
                if (CSJConfig.isCSJInit) {
                    loadAd();
                } else {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }

    private void loadAd() {
        String plId = adConfig.getPlacement().getSpaceId();

        // An empty or null space id fails fast with onError, and no SDK call is made.
        if (TextUtils.isEmpty(plId)) {
            onError(11090000, "CSJExpressRequestAdapter csj req pl space id null");
            return;
        }

        adNative = TTAdSdk.getAdManager().createAdNative(AppContext.get());
        // 3 is handed to getAdCount, and the returned value becomes the slot's requested ad count.
        int adCount = 3;
        ExpressAdSize expressAdViewSize = adConfig.getExpressAdSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(plId)
                .setSupportDeepLink(true)
                .setAdCount(adConfig.getAdCount(adCount))
                .setExpressViewAcceptedSize(expressAdViewSize.getWidthDp(), expressAdViewSize.getHeightDp())
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadNativeExpressAd(adSlot, this);
        Logger.log("CSJExpressRequestAdapter loadNativeExpressAd");
    }

    @Override
    public void onError(int code, String msg) {
        // Also receives SDK load errors, because this object is the load listener; with no
        // listener the error is dropped.
        boolean hasListener = null != listener;
        if (hasListener) {
            listener.onFail(code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A success callback with a null or empty list is reported as a failure, using the same
        // code as init errors.
        if (null == ads || ads.size() == 0) {
            onError(11090000, "CSJExpressRequestAdapter req suc list no ad");
            return;
        }

        List<CSJExpressActAdapter> expressAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd mTTNativeExpressAd = ads.get(i);
            // Each wrapper keeps its position i in the returned list, so the first ad gets index
            // 0.
            expressAds.add(new CSJExpressActAdapter(adConfig, mTTNativeExpressAd, i, activityRef));
        }
        boolean hasListener = null != listener;
        if (hasListener) {
            listener.onSuccess(new AdListener.Result(expressAds));
        }
    }
}
