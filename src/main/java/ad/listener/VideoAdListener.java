package ad.listener;

import ad.api.AdIdentifiable;

/**
 * 视频广告回调
 */
public interface VideoAdListener {
    /**
     * Playback events for a video ad, each reported with the ad it belongs to.
     */
    void onVideoStart(AdIdentifiable ad);//播放开始

    void onVideoPause(AdIdentifiable ad);//播放暂停

    void onVideoEnd(AdIdentifiable ad);//播放完成

    void onVideoResume(AdIdentifiable ad);//播放恢复

    void onVideoReady(AdIdentifiable ad);//播放预加载完成回调

    /**
     * The flag says whether the reward was earned.
     */
    void onVideoCompleted(AdIdentifiable ad, boolean isReward);//播放完成

    void onError(AdIdentifiable ad, int errorCode, String errorMsg);//播放失败

    void onVideoClose(AdIdentifiable ad);
}
