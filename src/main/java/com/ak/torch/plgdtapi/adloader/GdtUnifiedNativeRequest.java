/*
 * Holds the inputs for one unified native load and starts it. request() hands the ad info to a
 * NativeAdRequest with a new GdtUnifiedNativeListener. That listener reads these public fields
 * when results arrive and passes the event listener into every adapter it creates.
 */
package com.ak.torch.plgdtapi.adloader;

import android.app.Activity;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public final class GdtUnifiedNativeRequest implements AdRequest {
    public WeakReference<Activity> activityRef;
    public AdInfo adBean;
    public AdListener<List<TorchUnifiedNativeAd>> listener;
    /**
     * This is the only final field, so the event listener given at construction is the one every
     * adapter from this request receives.
     */
    public final TorchAdUnifiedEventListener eventListener;
    public TorchVideoOption videoOption;

    public GdtUnifiedNativeRequest(Activity activity, AdInfo adBean, AdListener<List<TorchUnifiedNativeAd>> listener, TorchAdUnifiedEventListener eventListener, TorchVideoOption videoOption) {
        // Only a WeakReference to the Activity is stored and shared with the adapters, so a
        // pending request does not keep the Activity reachable.
        this.activityRef = new WeakReference<>(activity);
        this.adBean = adBean;
        this.eventListener = eventListener;
        this.listener = listener;
        this.videoOption = videoOption;
    }

    @Override
    public void request() {
        new NativeAdRequest(adBean, new GdtUnifiedNativeListener(this)).request();
    }

}
