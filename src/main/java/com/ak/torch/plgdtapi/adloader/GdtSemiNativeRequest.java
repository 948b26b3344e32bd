/*
 * Holds the inputs for one semi-native load and starts it. request() passes the ad info to a
 * NativeAdRequest together with a new GdtSemiNativeListener. That listener reads these public
 * fields back when results arrive, so they must stay set until the callback runs.
 */
package com.ak.torch.plgdtapi.adloader;

import android.app.Activity;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public final class GdtSemiNativeRequest implements AdRequest {
    public WeakReference<Activity> activityRef;
    public AdInfo adBean;
    public AdListener<List<TorchSemiNativeAd>> listener;
    public TorchVideoOption videoOption;

    public GdtSemiNativeRequest(Activity activity, AdInfo adBean, AdListener<List<TorchSemiNativeAd>> listener, TorchVideoOption videoOption) {
        // Only a WeakReference to the Activity is stored and handed to every adapter, so this
        // request does not keep the Activity from being garbage-collected.
        this.activityRef = new WeakReference<>(activity);
        this.adBean = adBean;
        this.listener = listener;
        this.videoOption = videoOption;

    }

    @Override
    public void request() {
        // Each call builds a new NativeAdRequest and a new listener, so calling it twice starts
        // two independent loads.
        new NativeAdRequest(adBean, new GdtSemiNativeListener(this)).request();
    }

}
