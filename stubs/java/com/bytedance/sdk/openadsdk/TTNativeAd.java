package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the CSJ (Pangle) native ad type, with the members the app calls. The stand-in
 * loader fills native and feed slots with PlainFeedAd.
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    int getImageMode();

    int getInteractionType();

    TTImage getIcon();

    List<TTImage> getImageList();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View dislikeView, AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    TTAdDislike getDislikeDialog(Activity activity);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
