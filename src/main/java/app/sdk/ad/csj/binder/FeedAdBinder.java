/*
 * A base CSJ binder whose constructor, when the flag is false, also builds a
 * NativeAdDetailDataBinder for the same ad and config.
 */
package app.sdk.ad.csj.binder;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

public class FeedAdBinder extends BaseAdDataBinder {
    public FeedAdBinder(TTNativeAd ttNativeAd, CSJAdSourceConfig sourceConfig, boolean v) {
        super(ttNativeAd, sourceConfig);
        if(!v) {
            new NativeAdDetailDataBinder(ttNativeAd, sourceConfig);
        }
    }
}
