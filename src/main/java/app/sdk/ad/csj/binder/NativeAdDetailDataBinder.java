/*
 * Detail variant of the feed binder: it reports an exposure right after registration, and it sends
 * ad clicks to the listener's detail-click method rather than the plain click method.
 */
package app.sdk.ad.csj.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import app.storage.SdkUtils;
import ad.core.AdGlobals;
import ad.listener.AdViewListener;

import java.util.List;

public class NativeAdDetailDataBinder extends FeedAdBinder {
    public NativeAdDetailDataBinder(TTNativeAd ttNativeAd, CSJAdSourceConfig sourceConfig) {
        // Passing true stops FeedAdBinder from building another detail binder, so construction
        // does not recurse.
        super(ttNativeAd, sourceConfig, true);
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews, View actionButton, AdViewListener adViewListener) {
        super.registerViewForInteraction(activity, container, clickableViews, creativeViews, actionButton, adViewListener);
        if (adViewListener != null) {
            // Exposure is reported after the base registration, even when that registration
            // returned early because the ad is null.
            adViewListener.onAdExposure(NativeAdDetailDataBinder.this, actionView);
        }
    }

    @Override
    public void onClicked(AdViewListener callback) {
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdDetailDataBinder|onADClicked]");
        }
        if (callback != null) {
            callback.onAdDetailClick(NativeAdDetailDataBinder.this, actionView);
        }
    }
}
