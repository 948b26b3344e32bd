/*
 * Exposes a bound rewarded ad as an AdEntry. Show and readiness delegate to the RewardAdImpl,
 * while the key, adapter, space ids and zjs value come from the wrapped TorchNativeAd.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.base.ad.AdCacheEntry;
import com.ak.torch.base.ad.AdEntry;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.ad.TorchNativeAd;

/**
 * Description
 * <pre>
 * 广点通API激励视频广告的封装
 * </pre>
 *
 */
public final class RewardAdWrapper implements AdEntry {
    public RewardAdImpl rewardAdImpl;
    public TorchNativeAd nativeAd;

    public RewardAdWrapper(RewardAdImpl rewardAdImpl, TorchNativeAd nativeAd) {
        this.rewardAdImpl = rewardAdImpl;
        this.nativeAd = nativeAd;
    }

    @Override
    public void setRewardAdListener(TorchAdRewardListener listener) {
        RewardAdImpl.setRewardListener(rewardAdImpl,listener);
    }

    /**
     * Does nothing when not ready; for example, after the ad has been shown once, a second show()
     * call is ignored.
     */
    @Override
    public void show() {
        if (rewardAdImpl.isReadyImpl()) {
            RewardAdImpl.getRewardAd(rewardAdImpl).show();
        }
    }

    @Override
    public boolean isReady() {
        return rewardAdImpl.isReadyImpl();
    }

    @Override
    public AdCacheEntry getAdapter() {
        return nativeAd.getINativeAdapter();
    }

    @Override
    public String getKey() {
        return nativeAd.getKey();
    }

    @Override
    public void destroy() {

    }

    /**
     * Read from the native adapter's TkBean.
     */
    @Override
    public int getZjs() {
        return nativeAd.getINativeAdapter().getTkBean().getZjs();
    }

    @Override
    public String getAdSourceSpaceId() {
        return nativeAd.getAdSourceSpaceId();
    }

    @Override
    public String getTorchAdSpaceId() {
        return nativeAd.getTorchAdSpaceId();
    }
}
