/*
 * Adapts the Baidu ad SDK to AdProviderSdk. Its initialization forwards the app key from the
 * provider config to AdSdkBridge.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.api.AdInitCallback;
import ad.api.AdProviderSdk;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import app.vendor.sdk.AdSdkBridge;
import kotlin.NotImplementedError;

/**
 * 百度广告适配器
 */
public final class BaiduAdapter implements AdProviderSdk {
    @Override
    public void init(Context context, AdProviderConfig config, AdInitCallback callback) {
        // getAppKey returns the appId that was passed to the AdProviderConfig constructor.
        String appId = config.getAppKey();
        // The app name, the debug and test flags, the context and the callback are not passed to
        // the bridge.
        AdSdkBridge.init(appId);
    }

    @Override
    public void loadSplashAd(Context activity, AdSourceConfig adConfig, ViewGroup adContainer, SplashAdListener<Object> adListener) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdSourceConfig adConfig, RewardAdListener adListener) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}
