package shared.mediation.ad.torch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.api.AdIdentifiable;
import ad.api.AdInitCallback;
import ad.api.AdProviderSdk;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;

/**
 * Stand-in for the provider over the Torch mediation SDK, whose core is not in the build: every
 * request is answered with an error.
 */
public class TorchAdapter implements AdProviderSdk, AdIdentifiable {
    public static final int ERROR_NO_SDK = -1;

    @Override
    public void init(Context context, AdProviderConfig config, AdInitCallback callback) {
    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdSourceConfig adConfig, RewardAdListener adListener) {
        adListener.onError(this, ERROR_NO_SDK, "torch sdk absent");
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfig adConfig, ViewGroup adContainer,
                             SplashAdListener<Object> adListener) {
        adListener.onError(this, ERROR_NO_SDK, "torch sdk absent");
    }

    @Override
    public String getAdProvider() {
        return "torch";
    }

    @Override
    public String getCodeId() {
        return null;
    }
}
