package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for a loaded CSJ (Pangle) splash ad: its view and the listener of its show, click,
 * skip and countdown end.
 */
public class TTSplashAd {
    public final View splashView;
    public AdInteractionListener listener;

    public TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
