package ad.listener;

import android.view.View;

import ad.api.AdIdentifiable;

/**
 * 开屏广告回调
 */
public interface SplashAdListener<T> {
    /**
     * 广告成功加载，并且展示对应的广告view
     */
    void onAdLoaded(AdIdentifiable ad, T data);

    /**
     * 广告展示成功（部分 SDK 才有）
     */
    void onAdPresented(AdIdentifiable ad);

    /**
     * 广告收到点击回调
     */
    void onAdClicked(AdIdentifiable ad);

    /**
     * 广告展示结束回调
     */
    void onAdDismissed(AdIdentifiable ad);

    /**
     * 广告跳过（点击“跳过”按钮后才会有此展示结束回调）
     */
    void onAdSkipped(AdIdentifiable ad);

    /**
     * 广告请求失败回调
     */
    void onError(AdIdentifiable ad, int errorCode, String msg);

    /**
     * 点击跳过View加载完成
     */
    void onViewLoaded(AdIdentifiable ad, View view);
}
