/*
 * Wraps the plain native ads from a load into semi-native ads for the GdtSemiNativeRequest that
 * created it. Errors go straight to that request's listener. On success, each TorchNativeAd is
 * wrapped in an ApiSemiNativeActAdapter, which shares the request's ad info, weak activity
 * reference and video option, and the wrapped list is delivered to the listener.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.comm.semi.ApiSemiNativeActAdapter;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.request.AdListener;

import java.util.ArrayList;
import java.util.List;

public final class GdtSemiNativeListener implements AdListener<List<TorchNativeAd>> {
    public GdtSemiNativeRequest request;

    public GdtSemiNativeListener(GdtSemiNativeRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String msg) {
        request.listener.onError(errorCode, msg);
    }

    @Override
    public void onSuccess(Result<List<TorchNativeAd>> result) {
        List<TorchNativeAd> success = result.data;
        List<TorchSemiNativeAd> adArray = new ArrayList<>();
        // The order of the list is kept. An empty data list still leads to onSuccess, with an
        // empty list. result.data must not be null, or size() throws.
        for (int i = 0; i < success.size(); i++) {
            adArray.add(new ApiSemiNativeActAdapter(request.adBean, request.activityRef, success.get(i), request.videoOption));
        }
        request.listener.onSuccess(new Result<>(adArray));
    }
}
