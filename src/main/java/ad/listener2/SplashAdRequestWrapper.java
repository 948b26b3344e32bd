package ad.listener2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.storage.SdkUtils;
import ad.AdProviderRegistry;
import ad.core.AdGlobals;
import ad.api.AdIdentifiable;
import ad.api.AdProviderSdk;
import ad.api.ExpressAdProvider;
import ad.config.AdSourceConfig;
import ad.listener.SplashAdListener;
import app.util2.AppContext;
import app.decor.ResourceIds;
import app.sdk.ad.ui.widget.SplashAdView;

/**
 * Splash request that retries across scene slots. The tracker doubles as the outgoing callback, so
 * clicks are credited through it.
 */
public class SplashAdRequestWrapper extends AdRequestWrapper {
    public ViewGroup adContainer;
    public DelegatingAdListener splashCallback;

    public SplashAdRequestWrapper(Context context, String sceneName, ViewGroup adContainer, SplashAdListener callback) {
        super(context, sceneName, new DelegatingAdListener(callback));
        this.adContainer = adContainer;
        // The same object as tracker, cast back so the splash code can reach its delegate.
        this.splashCallback = (DelegatingAdListener) this.tracker;
    }

    @Override
    public void requestAdImpl(final AdSourceConfig config) {
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[SplashAdRequestWrapper|requestAdImpl]request:" + this.retryCount + ", scene:" + this.sceneName + ",config:" + config);
        }
        SdkUtils.reportAdEvent("request", config, reportPosition);
        AdProviderSdk providerSdk = AdProviderRegistry.getInstance().providers.get(config.getAdProvider());
        // Callbacks are forwarded to the caller's listener only when both the wrapper and its
        // delegate exist.
        providerSdk.loadSplashAd(context, config, adContainer,new SplashAdListener<Object>() {
            @Override
            public void onError(AdIdentifiable source, int code, String msg) {
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[SplashAdRequestWrapper|requestAdImpl]view error, code:" + code + ",msg:" + msg + "request:" + retryCount + ", scene:" + sceneName);
                }
                SdkUtils.reportAdEvent("return_no", config, reportPosition);
                if (retryCount < maxRetry) {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("[SplashAdRequestWrapper|requestAdImpl]error, retry...");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            retryRequest();
                        }
                    });
                } else {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("[SplashAdRequestWrapper|requestAdImpl]error, reach max retry count!");
                    }
                    if (splashCallback != null && splashCallback.delegate != null) {
                        splashCallback.delegate.onError(source, code, msg);
                    }
                }
            }

            @Override
            public void onViewLoaded(AdIdentifiable source, View view) {
                if (splashCallback != null && splashCallback.delegate != null) {

                    splashCallback.delegate.onViewLoaded(source, view);
                }
            }

            @Override
            public void onAdSkipped(AdIdentifiable source) {
                if (splashCallback != null && splashCallback.delegate != null) {

                    splashCallback.delegate.onAdSkipped(source);
                }
            }

            @Override
            public void onAdLoaded(AdIdentifiable source, Object data) {
                // The show is recorded before the view is resolved, so it counts even when no view
                // results.
                recordShow();
                View view = null;
                // Express ads are rendered into a SplashAdView here; only adStyle "1" is
                // supported, and any other style is reported as an error.
                if (data instanceof ExpressAdProvider) {
                    ExpressAdProvider expressAd = (ExpressAdProvider) data;
                    String adStyle = expressAd.getAdInfo().getAdStyle();
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("[AdViewFactory|createAdView]adStyle:" + adStyle);
                    }
                    try {
                        if (adStyle != null && !TextUtils.isEmpty(adStyle)) {
                            if (!adStyle.equals("1")) {
                                throw new RuntimeException("不支持的渲染类型");
                            }
                            view = new SplashAdView(AppContext.context, expressAd, splashCallback);
                            view.setTag(ResourceIds.view_info, expressAd.getAdInfo());
                        }
                    } catch (Exception e) {
                        if (AdGlobals.enabled) {
                            Log.e("adsdk", "广告渲染错误!", e);
                        }
                        onError(source, -1, "广告渲染错误!");
                    }
                    if (view != null) {
                        // Only views built here are added to the container; plain View data is
                        // assumed to be placed already by the provider.
                        adContainer.addView(view);
                    }
                } else if (data instanceof View) {
                    view = (View) data;
                }

                // Success is reported and forwarded only when a view exists; an express ad that
                // fails to render goes through onError above, like a failed request.
                if (view != null) {
                    SdkUtils.reportAdEvent("return_yes", config, reportPosition);
                    if (splashCallback != null && splashCallback.delegate != null) {

                        splashCallback.delegate.onAdLoaded(source, view);
                    }
                }
            }

            @Override
            public void onAdPresented(AdIdentifiable source) {
                if (splashCallback != null && splashCallback.delegate != null) {

                    splashCallback.delegate.onAdPresented(source);
                }
            }

            @Override
            public void onAdDismissed(AdIdentifiable source) {
                if (splashCallback != null && splashCallback.delegate != null) {

                    splashCallback.delegate.onAdDismissed(source);
                }
            }

            @Override
            public void onAdClicked(AdIdentifiable source) {
                if (splashCallback != null) {
                    // A click counts for slot rotation.
                    splashCallback.recordClick();
                    if (splashCallback.delegate != null) {
                        splashCallback.delegate.onAdClicked(source);
                    }
                }
            }
        });

    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (splashCallback != null) {
            // Failures go through the tracker's onError, which is expected to reach the caller.
            splashCallback.onError(null, code, msg);
        }
    }

}
