/*
 * Wraps the plain native ads from a load into unified native ads for the GdtUnifiedNativeRequest
 * that created it. Errors go straight to that request's listener. On success, each TorchNativeAd
 * is wrapped in an ApiUnifiedNativeAdapter with the request's ad info, weak activity reference,
 * event listener and video option, and the wrapped list is delivered to the listener.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.comm.unified.ApiUnifiedNativeAdapter;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.request.AdListener;

import java.util.ArrayList;
import java.util.List;

public final class GdtUnifiedNativeListener implements AdListener<List<TorchNativeAd>> {
    public GdtUnifiedNativeRequest request;

    public GdtUnifiedNativeListener(GdtUnifiedNativeRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String msg) {
        request.listener.onError(errorCode, msg);
    }

    @Override
    public void onSuccess(Result<List<TorchNativeAd>> result) {
        List<TorchNativeAd> success = result.data;
        List<TorchUnifiedNativeAd> adArray = new ArrayList<>();
        // One adapter is made per loaded ad, in the same order. An empty list still leads to
        // onSuccess with an empty list, and a null data list makes size() throw.
        for (int i = 0; i < success.size(); i++) {
            adArray.add(new ApiUnifiedNativeAdapter(request.adBean, request.activityRef, success.get(i), request.eventListener, request.videoOption));
        }
        request.listener.onSuccess(new Result<>(adArray));
    }
}
