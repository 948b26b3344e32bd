package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the CSJ (Pangle) template (express) ad type, with the members the app calls. The
 * stand-in loader has no template fill, so nothing here makes one.
 */
public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void render();

    View getExpressAdView();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
