/*
 * Receives a CSJ feed-ad load result and passes it to a NativeAdLoadListener. SDK errors go to
 * onError unchanged, and each loaded TTFeedAd is wrapped in a NativeAdBinder built with this
 * loader's config.
 */
package app.ad.csj;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.api.NativeAdProvider;
import ad.listener.NativeAdLoadListener;
import app.sdk.ad.csj.binder.NativeAdBinder;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends CsjAdSource
        implements TTAdNative.FeedAdListener
{

    public NativeAdLoadListener listener;

    public FeedAdLoader(NativeAdLoadListener listener, CSJAdSourceConfig config) {
        super(config);
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if(listener != null) {
            listener.onError(this, code, msg);
        }
    }

    /**
     * With no listener nothing happens. An empty list sends onError(-2, "no data") and then still
     * calls onNativeAdLoaded with a null list. Otherwise the listener gets one binder per ad, in
     * SDK order.
     */
    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if(listener != null) {
            if(list.size() <= 0) {
                listener.onError(this, -2, "no data");
            }
            CSJAdSourceConfig config = this.config;
            ArrayList<NativeAdProvider> adList;
            if(list.size() <= 0) {
                adList = null;
            } else {
                adList = new ArrayList<NativeAdProvider>();
                for (int i = 0; i < list.size(); i++) {
                    TTFeedAd ad = list.get(i);
                    NativeAdBinder binder = new NativeAdBinder(ad, config, false);
                    adList.add(binder);
                }
            }
            listener.onNativeAdLoaded(this, adList);
        }
    }

}
