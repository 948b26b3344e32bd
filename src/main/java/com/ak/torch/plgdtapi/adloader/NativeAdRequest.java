/*
 * Holds the state of one native ad request: the AdInfo, the listener, the retry counters, the
 * dp_open flag from the context extras and the AdRequestTask built by request().
 * NativeAdRequestCallback reads and updates this state through the static accessors, and
 * re-executes the same task when it retries.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.task.AdRequestTask;
import com.ak.torch.plgdtapi.request.GdtAdRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Description
 * <pre>
 * 请求聚合广告
 * </pre>
 *
 */
public final class NativeAdRequest implements AdRequest {

    public AdInfo bean;
    /**
     * Starts at 0; with maxRetry at 1, at most one retry is made.
     */
    public int retryCount = 0;
    public int maxRetry = 1;
    /**
     * True only when extras hold dp_open equal to 1; stays false if extras are null or the key is
     * absent.
     */
    public boolean dpOpen;
    public AdRequestTask builder;
    public AdListener<List<TorchNativeAd>> callback;

    public NativeAdRequest(AdInfo bean, AdListener<List<TorchNativeAd>> callback) {
        this.bean = bean;
        this.callback = callback;
        JSONObject extras = bean.getContext().extras;
        if (extras != null) {
            dpOpen = extras.optInt("dp_open", 0) == 1;
        }
    }

    public static AdInfo getBean(NativeAdRequest request) {
        return request.bean;
    }

    public static AdListener getCallback(NativeAdRequest request) {
        return request.callback;
    }

    public static int getRetryCount(NativeAdRequest request) {
        return request.retryCount;
    }

    public static int getMaxRetry(NativeAdRequest request) {
        return request.maxRetry;
    }

    public static boolean isDpOpen(NativeAdRequest request) {
        return request.dpOpen;
    }

    /**
     * Returns the count before incrementing, e.g. 0 on the first call while the field becomes 1.
     */
    public static int incrementRetry(NativeAdRequest request) {
        return request.retryCount++;
    }

    public static AdRequestTask getBuilder(NativeAdRequest request) {
        return request.builder;
    }

    /**
     * The task is stored so that a retry can execute the same builder again instead of creating a
     * new request.
     */
    @Override
    public void request() {
        builder = new AdRequestTask(new GdtAdRequest(bean, bean.getPosId()), new NativeAdRequestCallback(this));
        builder.execute();
    }
}
