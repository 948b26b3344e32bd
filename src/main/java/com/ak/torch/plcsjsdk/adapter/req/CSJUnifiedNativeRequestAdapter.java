/*
 * Requests a batch of feed ads through TTAdSdk and wraps each one in a CSJUnifiedNativeActAdapter
 * that also receives the caller's event listener. request reads the app id from the source config
 * and passes it to a background task; the $1 continuation then calls startRequest if
 * CSJConfig.isCSJInit is set. startRequest validates the code id, builds the slot and makes this
 * object the feed listener. Load errors and results reach the listener directly when off the main
 * looper, or through ListenerRegistry.dispatch when on it.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.ak.common.task.ListenerRegistry;
import com.ak.base.context.ContextHolder;
import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.plcsjsdk.adapter.act.CSJUnifiedNativeActAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CSJUnifiedNativeRequestAdapter implements AdRequest, TTAdNative.FeedAdListener {
    public TTAdNative ttAdNative;
    public WeakReference<Activity> activityRef;
    public AdInfo adBean;
    public AdListener<List<TorchUnifiedNativeAd>> listener;
    /**
     * Final and shared by every ad adapter built from one load, so all of them report unified
     * events to the same listener.
     */
    public final TorchAdUnifiedEventListener eventListener;
    public TorchVideoOption videoOption;

    public CSJUnifiedNativeRequestAdapter(Activity activity, AdInfo adBean, AdListener<List<TorchUnifiedNativeAd>> listener, TorchAdUnifiedEventListener eventListener,
                                          TorchVideoOption option) {
        activityRef = new WeakReference<>(activity);
        this.eventListener = eventListener;
        this.adBean = adBean;
        videoOption = option;
        this.listener = listener;
    }

    public static AdListener getListener(CSJUnifiedNativeRequestAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void request() {
        Logger.log("CSJSemiNativeRequestAdapter need request");
        // The source config must be non-null here, because the app id is read on the calling
        // thread before the background task starts.
        final String appID = adBean.getSourceConfig().getAppId();
        ListenerRegistry.runInBackground(new CSJUnifiedNativeRequestAdapter$2(appID)).continueWith(new CSJUnifiedNativeRequestAdapter$1(this));
    }

    public static void startRequest(CSJUnifiedNativeRequestAdapter adapter) {
        Logger.log("CSJSemiNativeRequestAdapter  request");
        // The SDK object is built on the application context rather than the weakly held Activity,
        // so creating it does not need the Activity to be alive.
        adapter.ttAdNative = TTAdSdk.getAdManager().createAdNative(ContextHolder.getContext());
        String codeId = adapter.adBean.getSourceConfig().getCodeId();
        // A null or empty code id ends the request with an error before any load starts.
        if (TextUtils.isEmpty(codeId)) {
            adapter.onError(11090000, "配置请求的广告位为空");
            return;
        }

        AdSlot mAdSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(adapter.adBean.getAdCount(3)).build();
        adapter.ttAdNative.loadFeedAd(mAdSlot, adapter);
    }

    //******************************************************监听***********************************************************

    @Override
    public void onError(int code, String message) {
        // With no listener the error is dropped.
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ListenerRegistry.dispatch(new CSJUnifiedNativeRequestAdapter$3(this, code, message));
            } else {
                listener.onError(code, message);
            }
        }
    }

    @Override
    public void onFeedAdLoad(final List<TTFeedAd> list) {
        final List<CSJUnifiedNativeActAdapter> adapters = new ArrayList<>();
        // Each feed ad keeps its position in the list as its index; an empty list still yields a
        // success result with no ads.
        for (int index = 0; index < list.size(); index++) {
            adapters.add(new CSJUnifiedNativeActAdapter(adBean, activityRef, eventListener, list.get(index), index, videoOption));
        }

        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ListenerRegistry.dispatch(new CSJUnifiedNativeRequestAdapter$4(this, adapters));
            } else {
                listener.onSuccess(new AdListener.Result(adapters));
            }
        }
    }
}
