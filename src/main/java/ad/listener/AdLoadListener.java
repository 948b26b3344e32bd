package ad.listener;

import android.view.View;

import ad.api.AdIdentifiable;

import java.util.List;

/**
 * 广告加载回调
 */
public interface AdLoadListener {
    /**
     * 广告加载成功
     *
     * @param ad       广告
     * @param adEntity 广告数据
     */
    void onAdLoaded(AdIdentifiable ad, List<View> adEntity);

    /**
     * 广告加载失败
     *
     * @param ad 广告
     */
    void onError(AdIdentifiable ad, int errorCode, String errorMsg);
}
