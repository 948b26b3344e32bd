package ad.listener;

import ad.api.AdIdentifiable;
import ad.api.AdResultHandler;

/**
 * 奖励广告回调
 */
public interface RewardAdListener {
    /**
     * 广告加载完成后回调
     */
    void onAdReady(AdIdentifiable ad, AdResultHandler handler);

    /**
     * 广告缓存完成，可以播放
     */
    void onAdCached(AdIdentifiable ad, AdResultHandler handler);

    /**
     * 广告加载失败
     *
     * @param ad 广告
     */
    void onError(AdIdentifiable ad, int errorCode, String errorMsg);
}
