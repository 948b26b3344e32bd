/*
 * Forwards splash ad callbacks to an optional delegate, dropping them when the delegate is null,
 * and calls the inherited recordClick from AdSceneTracker before forwarding onAdClicked.
 */
package ad.listener2;

import android.view.View;

import ad.api.AdIdentifiable;
import ad.listener.SplashAdListener;

public class DelegatingAdListener extends AdSceneTracker implements SplashAdListener {

    public SplashAdListener delegate = null;

    public DelegatingAdListener(SplashAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(AdIdentifiable ad, int code, String message) {
        if(delegate != null) {
            delegate.onError(ad, code, message);
        }
    }


    @Override
    public void onViewLoaded(AdIdentifiable ad, View adView) {
        if(delegate != null) {
            delegate.onViewLoaded(ad, adView);
        }
    }


    @Override
    public void onAdLoaded(AdIdentifiable ad, Object adView) {
        // The loaded object must be a View; any other type throws ClassCastException before the
        // delegate is reached.
        View view = (View) adView;
        if(delegate != null) {
            delegate.onAdLoaded(ad, view);
        }
    }

    @Override
    public void onAdSkipped(AdIdentifiable ad) {
        if(delegate != null) {
            delegate.onAdSkipped(ad);
        }
    }

    @Override
    public void onAdPresented(AdIdentifiable ad) {
        if(delegate != null) {
            delegate.onAdPresented(ad);
        }
    }

    @Override
    public void onAdDismissed(AdIdentifiable ad) {
        if(delegate != null) {
            delegate.onAdDismissed(ad);
        }
    }

    @Override
    public void onAdClicked(AdIdentifiable ad) {
        // Called before the delegate check, so the click is recorded even with no delegate.
        recordClick();
        if(delegate != null) {
            delegate.onAdClicked(ad);
        }
    }

}
