/*
 * Reports a video ad's lifecycle to the listener set through AdResultHandler: load, show, click,
 * skip, completion, reward verification, close and errors.
 */
package ad.listener;

import ad.api.AdIdentifiable;

/**
 * 视频广告回调
 */
public interface VideoAdListener {
    void onAdLoaded(AdIdentifiable ad);//加载完成，展示之前

    void onVideoComplete(AdIdentifiable ad);//播放完成

    void onAdClick(AdIdentifiable ad);//点击

    void onAdClose(AdIdentifiable ad);//关闭

    void onVideoSkipped(AdIdentifiable ad);//跳过

    void onRewardVerify(AdIdentifiable ad, boolean isReward);//奖励验证

    void onError(AdIdentifiable ad, int errorCode, String errorMsg);//播放失败

    void onAdShow(AdIdentifiable ad);//展示
}
