/*
 * A base CSJ binder built like FeedAdBinder: when the flag is false, the constructor also builds a
 * NativeAdDetailDataBinder for the same ad and config.
 */
package app.sdk.ad.csj.binder;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

public class NativeAdBinder extends BaseAdDataBinder {
    public NativeAdBinder(TTNativeAd ttNativeAd, CSJAdSourceConfig sourceConfig, boolean v) {
        super(ttNativeAd, sourceConfig);
        if(!v) {
            new NativeAdDetailDataBinder(ttNativeAd, sourceConfig);
        }
    }
}
