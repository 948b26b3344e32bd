/*
 * Adapter-facing view of a loaded reward video, built in onRewardVideoAdLoad and passed to
 * setAdAdapter. Every query reads through the owning CSJRewardVideoRequestAdapter's static
 * accessors when it is called, so it reflects that adapter's current fields. show plays the held
 * TTRewardVideoAd on the adapter's Activity.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;

import com.ak.torch.base.adapter.AdAdapter;
import com.ak.torch.base.adapter.AdCacheEntry;
import com.ak.torch.base.listener.TorchAdRewardListener;

public class CSJRewardVideoRequestAdapter$3 implements AdAdapter {
    public CSJRewardVideoRequestAdapter adapter;

    public CSJRewardVideoRequestAdapter$3(CSJRewardVideoRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AdCacheEntry getAdapter() {
        return CSJRewardVideoRequestAdapter.getAdapterRef(adapter);
    }

    @Override
    public String getKey() {
        return CSJRewardVideoRequestAdapter.getKey(adapter);
    }

    @Override
    public int getZjs() {
        return -1;
    }

    @Override
    public String getTorchAdSpaceId() {
        return CSJRewardVideoRequestAdapter.getAdBean(adapter).getTorchAdSpaceId();
    }

    @Override
    public String getAdSourceSpaceId() {
        return CSJRewardVideoRequestAdapter.getAdBean(adapter).getAdSource().spaceId;
    }


    @Override
    public boolean isReady() {
        return adapter.isReadyImpl();
    }

    @Override
    public void show() {
        // Readiness is checked again here, so show does nothing unless the ad is loaded and
        // cached, has not been shown, and its Activity can still be reached.
        if (adapter.isReadyImpl()) {
            CSJRewardVideoRequestAdapter.getRewardVideoAd(adapter).showRewardVideoAd((Activity) CSJRewardVideoRequestAdapter.getActivityRef(adapter).get());
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setRewardAdListener(TorchAdRewardListener l) {
        CSJRewardVideoRequestAdapter.setRewardListener(adapter, l);
    }
}
