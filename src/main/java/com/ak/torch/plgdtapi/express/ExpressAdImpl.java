/*
 * Represents one express ad built from a native ad and its semi-native adapter. render() posts an
 * ExpressRenderTask through ListenerRegistry; that task creates the root view, binds the ad view
 * and reports render success. Until the task has run, getAdView() returns null. Tracking data and
 * space ids come from the native ad, while the zjs value comes from the semi-native ad.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;
import android.view.View;

import com.ak.runtime.thread.ListenerRegistry;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.view.TorchNativeRootView;

import java.lang.ref.WeakReference;

public final class ExpressAdImpl implements TorchExpressAd {
    /**
     * Shared with the loader and the other express ads from the same request; the activity may be
     * cleared before rendering.
     */
    public WeakReference<Activity> activityRef;
    public TorchNativeAd nativeAd;
    public TorchSemiNativeAd semiNativeAd;
    /**
     * Optional; render success is reported to it only when set.
     */
    public TorchExpressInteractionListener listener;
    /**
     * Its width and height decide the layout params chosen in ExpressRenderTask.
     */
    public ExpressAdSize adSize;
    /**
     * Set by ExpressRenderTask on each run, replacing any earlier view.
     */
    public TorchNativeRootView rootView;

    public ExpressAdImpl(WeakReference<Activity> activityRef, TorchSemiNativeAd semiNativeAd, TorchNativeAd nativeAd, ExpressAdSize adSize) {
        this.semiNativeAd = semiNativeAd;
        this.activityRef = activityRef;
        this.adSize = adSize;
        this.nativeAd = nativeAd;
    }

    public static TorchNativeRootView setRootView(ExpressAdImpl expressAd, TorchNativeRootView rootView) {
        expressAd.rootView = rootView;
        return rootView;
    }

    public static WeakReference getActivityRef(ExpressAdImpl expressAd) {
        return expressAd.activityRef;
    }

    public static TorchNativeAd getNativeAd(ExpressAdImpl expressAd) {
        return expressAd.nativeAd;
    }

    public static TorchExpressInteractionListener getListener(ExpressAdImpl expressAd) {
        return expressAd.listener;
    }

    public static ExpressAdSize getAdSize(ExpressAdImpl expressAd) {
        return expressAd.adSize;
    }

    public static TorchNativeRootView getRootView(ExpressAdImpl expressAd) {
        return expressAd.rootView;
    }

    public static TorchSemiNativeAd getSemiNativeAd(ExpressAdImpl expressAd) {
        return expressAd.semiNativeAd;
    }

    /**
     * Set this before render() so the render task hands it to the ad view and notifies render
     * success.
     */
    @Override
    public void setAdInteractionListener(TorchExpressInteractionListener<TorchExpressAd> listener) {
        this.listener = listener;
    }

    /**
     * Rendering is posted rather than run inline, so this returns before the view exists.
     */
    @Override
    public void render() {
        ListenerRegistry.post(new ExpressRenderTask(this));
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public int getZjs() {
        return semiNativeAd.getZjs();
    }

    @Override
    public TkBean getTk() {
        return nativeAd.getINativeAdapter().getTkBean();
    }

    @Override
    public String getAdSourceSpaceId() {
        return nativeAd.getAdSourceSpaceId();
    }

    @Override
    public String getTorchAdSpaceId() {
        return nativeAd.getTorchAdSpaceId();
    }
}
