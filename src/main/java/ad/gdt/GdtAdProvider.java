package ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import app.storage.SdkUtils;
import ad.api.AdIdentifiable;
import ad.api.AdInitCallback;
import ad.api.AdProviderSdk;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;

/**
 * Adapter for the GDT splash SDK; reward video requests are accepted but never served by this
 * provider.
 */
public class GdtAdProvider implements AdProviderSdk {

    @Override
    public void init(Context context, AdProviderConfig config, AdInitCallback callback) {
        // The app key is stored in shared static state because loadSplashAd reads it again when
        // building each SplashAD; init must run first. The callback is never invoked here.
        SdkUtils.appKey = config.getAppKey();
        GDTADManager.getInstance().initWith(context, SdkUtils.appKey);
    }

    @Override
    public void loadSplashAd(Context appContext, AdSourceConfig config, ViewGroup adContainer, SplashAdListener listener) {
        // The context is wrapped with the "gdt" tag, so the cast below depends on the wrapper
        // being a ContextWrapper whose base context is an Activity; any other context throws
        // ClassCastException.
        appContext = SdkUtils.AdHelper.wrapContext(appContext, "gdt");
        GdtSplashListener gdt = new GdtSplashListener(adContainer, listener, config);
        SplashAD splashAD = new SplashAD((Activity) ((ContextWrapper) appContext).getBaseContext(), null,
                SdkUtils.appKey, config.getCodeId(), gdt,0);
        // Fetching and showing happen in one call; results arrive only through the
        // GdtSplashListener callbacks.
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdSourceConfig config, RewardAdListener listener) {
        // 该渠道不请求激励视频广告
    }

    /**
     * Translates GDT splash callbacks into SplashAdListener calls. Every callback is dropped when
     * callback is null.
     */
    public class GdtSplashListener implements SplashADListener, AdIdentifiable {

        public ViewGroup container;
        public SplashAdListener callback;
        public AdSourceConfig adConfig;

        public GdtSplashListener(ViewGroup container, SplashAdListener callback,
                                 AdSourceConfig config) {
            this.container = container;
            this.callback = callback;
            this.adConfig = config;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }

        @Override
        public String getCodeId() {
            // Returns null when built without a config, so callers must tolerate a null code id.
            return adConfig == null ? null : adConfig.getCodeId();
        }

        @Override
        public void onADClicked() {
            if (callback != null) {
                // The splash wrapper credits the click through recordClick.
                callback.onAdClicked(this);
            }
        }

        @Override
        public void onADDismissed() {
            if (callback != null) {
                callback.onAdDismissed(this);
            }
        }

        @Override
        public void onADExposure() {
            if (callback != null) {
                // GDT exposure is reported upstream as the ad presented.
                callback.onAdPresented(this);
            }
        }

        @Override
        public void onADLoaded(long time) {
        }

        @Override
        public void onADPresent() {
            if (callback != null) {
                View view = null;
                // The first child of the container is taken as the ad view; with an empty or null
                // container, null is passed to both callbacks.
                if (container != null && container.getChildCount() > 0) {
                    view = container.getChildAt(0);//找到广告view
                }
                // Loaded is reported before view-loaded, and both receive the same view.
                callback.onAdLoaded(this, view);
                callback.onViewLoaded(this, view);

            }
        }

        @Override
        public void onADTick(long time) {
        }

        @Override
        public void onNoAD(AdError error) {
            if (callback != null) {
                // error is dereferenced without a null check.
                callback.onError(this, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }
}
