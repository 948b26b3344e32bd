package ad.listener2;

import android.app.Activity;
import android.os.Bundle;

import app.storage.SdkUtils;
import ad.AdProviderRegistry;
import ad.core.AdGlobals;
import ad.api.AdIdentifiable;
import ad.api.AdProviderSdk;
import ad.api.AdResultHandler;
import ad.config.AdSourceConfig;
import ad.listener.RewardAdListener;
import ad.listener.VideoAdListener;

/**
 * Reward video request that retries across scene slots. It passes no tracker, so click credit
 * comes only from the callback wrapper's own listener.
 */
public class RewardVideoRequestWrapper extends  AdRequestWrapper{

    public RewardAdListener listener;
    public Bundle extras;//map数据 用于扩展

    public RewardVideoRequestWrapper(Activity activity, String sceneName, Bundle extras, RewardAdListener listener) {
        super(activity, sceneName, null);
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public void requestAdImpl(final AdSourceConfig config) {
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[RewardVideoAdRequestDataWrapper|requestAdImpl]request:" + this.retryCount + ", scene:" + this.sceneName + ",config:" + config);
        }

        // Caller extras are applied to the config before it is reported and requested.
        config.refreshOutsideConfig(extras);
        SdkUtils.reportAdEvent("request", config, reportPosition);
        // A provider that is not registered gives null and throws here.
        AdProviderSdk providerSdk = AdProviderRegistry.getInstance().providers.get(config.getAdProvider());
        // The context must be an Activity, because the constructor only takes one.
        providerSdk.requestRewardVideoAd((Activity) context, config, new RewardAdListener() {//请求广告
            @Override
            public void onError(AdIdentifiable source, int code, String msg) {
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[RewardVideoAdRequestDataWrapper|requestAdImpl]view error, code:" + code + ",msg:" + msg + "request:" + retryCount + ", scene:" + sceneName);
                }
                SdkUtils.reportAdEvent("return_no", config, reportPosition);
                if (retryCount < maxRetry) {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("[RewardVideoAdRequestDataWrapper|requestAdImpl]error, retry...");
                    }
                    // The retry is posted to the main thread so that the next request runs outside
                    // the provider's callback.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            retryRequest();
                        }
                    });
                } else {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("[RewardVideoAdRequestDataWrapper|requestAdImpl]error, reach max retry count!");
                    }
                    if (listener != null) {
                        listener.onError(source, code, msg);
                    }
                }
            }

            @Override
            public void onAdReady(AdIdentifiable source, AdResultHandler result) {
                // The show is recorded as soon as the ad is ready, before it is played.
                recordShow();
                SdkUtils.reportAdEvent("return_yes", config, reportPosition);
                if (listener != null) {//监听不为空
                    final RewardVideoCallbackWrapper callbackWrapper = new RewardVideoCallbackWrapper(result);
                    listener.onAdReady(source, callbackWrapper);
                }
            }

            @Override
            public void onAdCached(AdIdentifiable source, AdResultHandler result) {
                if (listener != null) {
                    RewardVideoCallbackWrapper callbackWrapper = new RewardVideoCallbackWrapper(result);
                    listener.onAdCached(source, callbackWrapper);
                }
            }
        });
    }
    @Override
    public void onRequestFailed(int code, String msg) {
        if (listener != null) {
            listener.onError(null, code, msg);
        }
    }

    /**
     * Wraps the provider's handler so that playback events first pass through TrackingAdListener,
     * and the caller's listener becomes its delegate.
     */
    public class RewardVideoCallbackWrapper implements AdResultHandler {
        public AdResultHandler wrapped;
        public TrackingAdListener trackingListener;

        public RewardVideoCallbackWrapper(AdResultHandler wrapped) {
            this.wrapped = wrapped;
            this.trackingListener = new TrackingAdListener(null);
            // The tracker is installed at construction, before the caller can set its own
            // listener.
            wrapped.setAdListener(this.trackingListener);
        }

        @Override
        public void setAdListener(VideoAdListener listener) {
            if (this.trackingListener != null) {
                this.trackingListener.delegate = listener;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (null != wrapped) {
                wrapped.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

}
