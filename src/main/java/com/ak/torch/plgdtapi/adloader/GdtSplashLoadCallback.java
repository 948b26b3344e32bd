/*
 * Receives the raw load result of a splash request and turns it into calls on the listener that
 * SplashAdRequest stores. GdtAdRequest.parseResponse produces code 11020007 when no ad survives
 * parsing and filtering. On that code, while under the retry cap and with deep-link mode on, this
 * callback reloads through the stored builder. Any other outcome goes to the listener's onError.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.load.AdLoadCallback;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plgdtapi.express.GdtNativeAdapterImpl;

import java.util.List;

import org.json.JSONObject;

public final class GdtSplashLoadCallback implements AdLoadCallback {

    public SplashAdRequest adRequest;

    public GdtSplashLoadCallback(SplashAdRequest request) {
        adRequest = request;
    }

    @Override
    public void onError(final int errorCode, String errMsg) {

        // 无填充时在次数限制内重新请求
        if (errorCode == 11020007) {
            // Example: with a retry count of 2 and a maximum of 2 the check fails, so the error is
            // forwarded instead of reloading. incrementRetry runs before load(), so the log line
            // shows the count after that call.
            if (SplashAdRequest.getRetryCount(adRequest) < SplashAdRequest.getMaxRetry(adRequest) && SplashAdRequest.isDpOpen(adRequest)) {
                SplashAdRequest.incrementRetry(adRequest);
                SplashAdRequest.getBuilder(adRequest).load();
                Logger.info("gdt api retry:" + SplashAdRequest.getRetryCount(adRequest));
                return;
            }
        }
        SplashAdRequest.getCallback(adRequest).onError(errorCode, errMsg);
    }

    @Override
    public void onAdLoaded(List<AdData> responseArray) {
        AdListener loaderCallback = SplashAdRequest.getCallback(adRequest);
        // Only the first loaded entry becomes the splash ad, so the list must hold at least one
        // item. That entry is wrapped in a GdtNativeAdapterImpl together with the bean's config.
        loaderCallback.onSuccess(new AdListener.Result<TorchNativeSplashAd>(new TorchNativeSplashAd(new GdtNativeAdapterImpl(SplashAdRequest.getBean(adRequest).getConfig(), responseArray.get(0)))));
    }

    @Override
    public void onJsonReceived(JSONObject obj) {

    }
}
