/*
 * Passes the error and success callbacks of a splash load, unchanged, to the listener stored on
 * its GdtSplashRequest, so the splash ad object reaches the caller as is.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.request.AdListener;

public final class GdtSplashListener implements AdListener<TorchNativeSplashAd> {

    public GdtSplashRequest request;

    public GdtSplashListener(GdtSplashRequest request) {
        this.request = request;
    }

    @Override
    public void onError(int errorCode, String msg) {
        request.listener.onError(errorCode, msg);
    }

    @Override
    public void onSuccess(Result<TorchNativeSplashAd> result) {
        request.listener.onSuccess(result);
    }
}
