package ad.listener;

import ad.api.AdIdentifiable;
import ad.api.NativeAdProvider;

import java.util.List;

/**
 * 广告加载接口
 */
public interface NativeAdLoadListener {
    /**
     * 广告加载成功
     *
     * @param ad       广告
     * @param adEntity 广告数据
     */
    void onNativeAdLoaded(AdIdentifiable ad, List<NativeAdProvider> adEntity);

    /**
     * 广告加载失败
     *
     * @param ad 广告
     */
    void onError(AdIdentifiable ad, int errorCode, String errorMsg);
}
