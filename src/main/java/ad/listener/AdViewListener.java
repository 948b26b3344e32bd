package ad.listener;

import android.view.View;

import ad.api.AdIdentifiable;

/**
 * 原生广告交互界面View事件监听
 */
public interface AdViewListener {
    /**
     * Interaction events for a native ad view; each call carries the ad and the view it concerns.
     */
    void onAdClicked(AdIdentifiable ad, View view);

    void onAdShow(AdIdentifiable ad, final View adView);

    void onAdExposure(AdIdentifiable ad, View view);

    void onAdClose(AdIdentifiable ad, View view);

    void onError(AdIdentifiable ad, int errorCode, String errorMsg);

    /**
     * Failure after loading, separate from onError.
     */
    void onAdFailed(AdIdentifiable ad, int errorCode, String errorMsg);

    void onAdInstalled(AdIdentifiable ad, View v);

    void onAdTouched(AdIdentifiable ad, View v);
}
