/*
 * Adds express-view registration to a native ad provider, reporting through a View-typed splash
 * listener, with a refresh interval, teardown and ad style info.
 */
package ad.api;

import android.view.View;

import ad.listener.SplashAdListener;

public interface ExpressAdProvider extends NativeAdProvider {
    void registerExpressViews(View containView, View mCloseBtn, View container, SplashAdListener<View> mAdListener);

    long getRefreshInterval();

    void destroy();

    AdInfo getAdInfo();

    interface AdInfo {
        String getAdStyle();
    }
}
