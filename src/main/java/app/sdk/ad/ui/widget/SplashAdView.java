package app.sdk.ad.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.api.ExpressAdProvider;
import ad.listener2.DelegatingAdListener;

/**
 * Splash view of a template (express) ad: holds the ad's own view and wires its views to the
 * splash listener.
 */
public class SplashAdView extends FrameLayout {

    public SplashAdView(Context context, ExpressAdProvider adProvider, DelegatingAdListener listener) {
        super(context);
        View adView = adProvider.createView(context, 1);
        if (adView != null) {
            addView(adView);
        }
        adProvider.bindView(this);
        adProvider.registerExpressViews(this, null, adView, listener);
    }
}
