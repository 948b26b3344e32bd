/*
 * Callbacks that a native ad's views raise to their host for show, exposure, detail, creative and
 * general clicks, dislike choice, close and errors. Each callback carries the ad's identity.
 */
package ad.listener;

import android.view.View;

import ad.api.AdIdentifiable;

/**
 * 原生广告交互界面View事件监听
 */
public interface AdViewListener {
    void onAdShow(AdIdentifiable ad, View view);

    void onAdDetailClick(AdIdentifiable ad, final View adView);

    void onAdExposure(AdIdentifiable ad, View view);

    void onAdCreativeClick(AdIdentifiable ad, View view);

    void onError(AdIdentifiable ad, int errorCode, String errorMsg);

    /**
     * A reason was chosen in the dislike dialog.
     */
    void onDislikeSelected(AdIdentifiable ad, int position, String value);

    void onAdClosed(AdIdentifiable ad, View v);

    void onAdClicked(AdIdentifiable ad, View v);
}
