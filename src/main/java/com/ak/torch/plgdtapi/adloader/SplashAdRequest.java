/*
 * Holds the state of one splash ad request: the AdInfo, the splash listener, the retry counters,
 * the dp_open flag from the context extras and the AdRequestTask. request() builds that task with
 * a GdtSplashLoadCallback and runs it. The static accessors expose the state to classes in the
 * package, including the stored task so it can be executed again.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.SplashRequest;
import com.ak.torch.core.task.AdRequestTask;
import com.ak.torch.plgdtapi.request.GdtAdRequest;

import org.json.JSONObject;

public final class SplashAdRequest implements SplashRequest {
    public AdInfo bean;
    public int retryCount = 0;
    /**
     * Together with retryCount starting at 0, this allows one retry through the accessors.
     */
    public int maxRetry = 1;
    /**
     * True only when extras contain dp_open equal to 1; false when extras are null or the key is
     * absent.
     */
    public boolean dpOpen;
    public AdRequestTask builder;
    public AdListener<TorchNativeSplashAd> callback;

    public SplashAdRequest(AdInfo bean, AdListener<TorchNativeSplashAd> callback) {
        this.bean = bean;
        this.callback = callback;
        JSONObject extras = bean.getContext().extras;
        if (extras != null) {
            dpOpen = extras.optInt("dp_open", 0) == 1;
        }
    }

    public static AdInfo getBean(SplashAdRequest request) {
        return request.bean;
    }

    public static AdListener getCallback(SplashAdRequest request) {
        return request.callback;
    }

    public static int getRetryCount(SplashAdRequest request) {
        return request.retryCount;
    }

    public static int getMaxRetry(SplashAdRequest request) {
        return request.maxRetry;
    }

    public static boolean isDpOpen(SplashAdRequest request) {
        return request.dpOpen;
    }

    /**
     * Post-increment: returns the previous count, e.g. 0, and leaves the field at 1.
     */
    public static int incrementRetry(SplashAdRequest request) {
        return request.retryCount++;
    }

    public static AdRequestTask getBuilder(SplashAdRequest request) {
        return request.builder;
    }

    /**
     * Each call replaces any earlier task, and getBuilder returns the latest one.
     */
    @Override
    public void request() {
        builder = new AdRequestTask(new GdtAdRequest(bean, bean.getPosId()), new GdtSplashLoadCallback(this));
        builder.execute();
    }
}
