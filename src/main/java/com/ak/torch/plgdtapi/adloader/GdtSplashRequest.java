/*
 * Stores the ad info and a caller listener. On request() it starts a new SplashAdRequest, and a
 * GdtSplashListener passes every result from that load back to the stored listener.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;

public final class GdtSplashRequest implements AdRequest {


    public AdInfo adBean;
    public AdListener listener;

    public GdtSplashRequest(AdInfo adBean, AdListener splashAdListener) {
        this.adBean = adBean;
        this.listener = splashAdListener;
    }

    @Override
    public void request() {
        new SplashAdRequest(adBean, new GdtSplashListener(this)).request();
    }

}
