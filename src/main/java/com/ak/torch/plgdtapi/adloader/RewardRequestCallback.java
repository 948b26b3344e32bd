/*
 * Bridges the native request result to RewardAdImpl. Errors go to its listener, and a first ad
 * that has video is bound, marked cached and played at once.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.request.AdListener;

import java.util.List;

public final class RewardRequestCallback implements AdListener<List<TorchNativeAd>> {
    public RewardAdImpl adImpl;

    public RewardRequestCallback(RewardAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onError(int code, String msg) {
        RewardAdImpl.getCallback(adImpl).onError(code, msg);
    }

    /**
     * Only the first ad is used; an empty list reports an error.
     */
    @Override
    public void onSuccess(Result<List<TorchNativeAd>> result) {
        List<TorchNativeAd> ads = result.data;
        if (ads == null || ads.isEmpty()) {
            onError(11000005, "no data");
            return;
        }
        TorchNativeAd item = ads.get(0);
        // An ad without video is reported with the same code and message as an empty list; ads
        // after the first are not examined.
        if (item.hasVideo()) {
            // The order matters: bindAd sets the controller that startVideo plays through.
            RewardAdImpl.bindAd(adImpl, item);
            RewardAdImpl.loadRewardAd(adImpl);
            RewardAdImpl.startVideo(adImpl);
        } else {
            onError(11000005, "no data");
        }
    }
}
