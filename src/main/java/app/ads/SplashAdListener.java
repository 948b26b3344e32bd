/*
 * Reacts to splash ad events for SplashActivity. An error, a skip or a dismissal each send the
 * user on through SplashActivity.skipToHome with the activity held in the callback, while the view
 * loading and a click each send a statistic event; the other callbacks read the ad's identity and
 * do nothing else. Every action is guarded by a non-null splashCallback.
 */
package app.ads;

import android.view.View;

import com.prinovik.wallpaper.splash.SplashActivity;

import app.stats.StatAgent;
import ad.api.AdIdentifiable;

public class SplashAdListener implements ad.listener.SplashAdListener<Object> {
    /**
     * Each use casts this to SplashActivity.AdCallback to reach its activity, so another
     * SplashCallback type would throw a ClassCastException.
     */
    public final SplashCallback splashCallback;
    public final String slotId;

    @Override
    public void onError(AdIdentifiable adBridge, int code, String msg) {
        if (splashCallback != null) {
            // provider and code id are read but not used any further
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            // Error, skip and dismiss all end here, so whichever of them the SDK reports moves on
            // to the home screen.
            SplashActivity.skipToHome(((SplashActivity.AdCallback) splashCallback).activity);
        }
    }

    @Override
    public void onViewLoaded(AdIdentifiable adBridge, View adView) {
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            // The show statistic is sent when the view loads, not in onAdPresented.
            StatAgent.onAdEvent("show", "YOUR_SPLASH_CODE_ID", "ad_splash", "CSJ");
        }
    }

    @Override
    public void onAdSkipped(AdIdentifiable adBridge) {
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            SplashActivity.skipToHome(((SplashActivity.AdCallback) splashCallback).activity);
        }
    }

    @Override
    public void onAdLoaded(AdIdentifiable adBridge, Object object) {
        // The cast runs before the null check, so a payload that is not a View throws even when
        // splashCallback is null.
        View adView = (View) object;
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
        }
    }

    @Override
    public void onAdPresented(AdIdentifiable adBridge) {
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
        }
    }

    @Override
    public void onAdDismissed(AdIdentifiable adBridge) {
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            SplashActivity.skipToHome(((SplashActivity.AdCallback) splashCallback).activity);
        }
    }

    @Override
    public void onAdClicked(AdIdentifiable adBridge) {
        if (splashCallback != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            StatAgent.onAdEvent("click", "YOUR_SPLASH_CODE_ID", "ad_splash", "CSJ");
        }
    }


    public SplashAdListener(AdManager manager,
                            SplashCallback splashCallback, String slotId) {
        this.splashCallback = splashCallback;
        this.slotId = slotId;
    }
}
