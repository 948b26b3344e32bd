/*
 * Requests a batch of feed ads through TTAdSdk and turns each one into a CSJSemiNativeActAdapter
 * for the caller's listener. request runs a background task, and then the $1 continuation calls
 * startRequest if CSJConfig.isCSJInit is set. startRequest needs a non-empty code id; it builds
 * the slot and registers this object as the feed listener, so onError and onFeedAdLoad receive the
 * outcome. Both outcomes reach the listener directly when off the main looper, or through
 * ListenerRegistry.dispatch when on it.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.ak.common.task.ListenerRegistry;
import com.ak.base.context.ContextHolder;
import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.plcsjsdk.adapter.act.CSJSemiNativeActAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CSJSemiNativeRequestAdapter implements AdRequest, TTAdNative.FeedAdListener {
    public TTAdNative ttAdNative;
    /**
     * Held weakly and handed as-is to every ad adapter created; startRequest uses the application
     * context from ContextHolder rather than this Activity.
     */
    public WeakReference<Activity> activityRef;
    public AdInfo adBean;
    public AdListener<List<TorchSemiNativeAd>> listener;
    public TorchVideoOption videoOption;

    public CSJSemiNativeRequestAdapter(Activity activity, AdInfo adBean, AdListener<List<TorchSemiNativeAd>> listener, TorchVideoOption option) {
        activityRef = new WeakReference<>(activity);
        this.adBean = adBean;
        videoOption = option;
        this.listener = listener;
    }

    public static AdInfo getAdBean(CSJSemiNativeRequestAdapter adapter) {
        return adapter.adBean;
    }

    public static AdListener getListener(CSJSemiNativeRequestAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void request() {
        Logger.log("CSJSemiNativeRequestAdapter need request");
        ListenerRegistry.runInBackground(new CSJSemiNativeRequestAdapter$2(this)).continueWith(new CSJSemiNativeRequestAdapter$1(this));
    }

    public static void startRequest(CSJSemiNativeRequestAdapter adapter) {
        Logger.log("CSJSemiNativeRequestAdapter  request");
        adapter.ttAdNative = TTAdSdk.getAdManager().createAdNative(ContextHolder.getContext());
        String codeId = adapter.adBean.getSourceConfig().getCodeId();
        // A null or empty code id is reported through onError before any load starts.
        if (TextUtils.isEmpty(codeId)) {
            adapter.onError(11090000, "配置请求的广告位为空");
            return;
        }

        // Images are accepted at 640 by 320, and the ad count comes from adBean.getAdCount with 3
        // as its argument.
        AdSlot mAdSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(adapter.adBean.getAdCount(3)).build();
        adapter.ttAdNative.loadFeedAd(mAdSlot, adapter);
    }

    //******************************************************监听***********************************************************

    @Override
    public void onError(int code, String message) {
        // With no listener the error is dropped.
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ListenerRegistry.dispatch(new CSJSemiNativeRequestAdapter$3(this, code, message));
            } else {
                listener.onError(code, message);
            }
        }
    }

    @Override
    public void onFeedAdLoad(final List<TTFeedAd> list) {
        final List<CSJSemiNativeActAdapter> adapters = new ArrayList<>();
        // Each feed ad keeps its position in the list as its index; an empty list yields an empty
        // success result.
        for (int index = 0; index < list.size(); index++) {
            adapters.add(new CSJSemiNativeActAdapter(adBean, activityRef, list.get(index), index, videoOption));
        }

        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ListenerRegistry.dispatch(new CSJSemiNativeRequestAdapter$4(this, adapters));
            } else {
                listener.onSuccess(new AdListener.Result(adapters));
            }
        }
    }

}
