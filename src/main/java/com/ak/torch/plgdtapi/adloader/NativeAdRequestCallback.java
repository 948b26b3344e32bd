/*
 * Receives the raw result of a native request task and turns it into TorchNativeAd objects for the
 * NativeAdRequest's listener. Error code 11020007 is retried by re-executing the same task while
 * dp_open is on and retries remain. Other errors, and that one once retries run out, go to the
 * listener.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.callback.RequestCallback;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.cache.AdBeanCache;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plgdtapi.express.GdtNativeAdapterImpl;
import com.ak.torch.videoplayer.VideoCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NativeAdRequestCallback implements RequestCallback {
    public NativeAdRequest nativeAdRequest;

    public NativeAdRequestCallback(NativeAdRequest nativeAdRequest) {
        this.nativeAdRequest = nativeAdRequest;
    }

    @Override
    public void onError(int err, String errMsg) {
        // 开启dp_open时，对该错误码重试请求
        if (err == 11020007
                && NativeAdRequest.getRetryCount(nativeAdRequest) < NativeAdRequest.getMaxRetry(nativeAdRequest)
                && NativeAdRequest.isDpOpen(nativeAdRequest)) {
            // With retryCount 0 and maxRetry 1, the first such error retries and leaves the count
            // at 1; a second one fails 1 < 1 and is reported.
            NativeAdRequest.incrementRetry(nativeAdRequest);
            NativeAdRequest.getBuilder(nativeAdRequest).execute();
            // Logs the count after the increment, e.g. "gdt api retry:1".
            Logger.info("gdt api retry:" + NativeAdRequest.getRetryCount(nativeAdRequest));
            return;
        }
        NativeAdRequest.getCallback(nativeAdRequest).onError(err, errMsg);
    }

    @Override
    public void onAdLoaded(List<AdData> plItems) {
        List<TorchNativeAd> ads = new ArrayList<>();
        // Each AdData gets its own GdtNativeAdapterImpl built with the request's ad context. Ads
        // with video also have their data put into AdBeanCache and their adapter into
        // VideoCacheManager under the ad's key. Every ad, video or not, is passed on in order.
        for (AdData temp : plItems) {
            TorchNativeAd ad = new TorchNativeAd(new GdtNativeAdapterImpl(NativeAdRequest.getBean(nativeAdRequest).getContext(), temp));
            if (ad.hasVideo()) {
                AdBeanCache.cache(temp);
                VideoCacheManager.cache(ad.getKey(), ad.getINativeAdapter());
            }
            ads.add(ad);
        }
        NativeAdRequest.getCallback(nativeAdRequest).onSuccess(new AdListener.Result<>(ads));
    }

    @Override
    public void onJsonReceived(JSONObject json) {

    }
}
