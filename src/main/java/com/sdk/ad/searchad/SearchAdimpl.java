/*
 * Search-ad provider that supports only native loading. init builds a request url from the
 * config's app key plus the parameter string given at construction. loadAd then appends the code
 * id, fetches JSON through AdTracker and wraps each parsed entry in a SearchAdDisplay for the
 * listener. init must succeed first, because without a url loadAd only reports an error.
 */
package com.sdk.ad.searchad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sdk.ad.searchad.config.SearchAdAppConfig;

import ad.api.AdIdentifiable;
import ad.api.AdInitCallback;
import ad.api.AdProviderSdk;
import ad.api.NativeAdData;
import ad.api.NativeAdProvider;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.listener.AdLoadListener;
import ad.listener.AdViewListener;
import ad.listener.NativeAdLoadListener;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import ad.listener.VideoAdListener;
import app.net.fetch.AdTracker;
import app.net.fetch.ConfigCallback;
import ad.data.AdData;
import ad.view.SearchAdDisplay;
import ad.prefs.SearchAdPrefs;
import app.storage.SdkUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchAdimpl implements AdProviderSdk, AdIdentifiable {
    public static final String KEY_FIRST_REQUEST_TIME = "first_request_time";

    /**
     * Appended verbatim to the app key; loadAd then adds "&codeid=" after it with no separator
     * check.
     */
    public String generalParam;
    public String url;
    public String m2;
    /**
     * codeId and sceneId are overwritten by each loadAd call, so the getters reflect the most
     * recent request.
     */
    public String codeId;
    public String sceneId;

    public SearchAdimpl(String param) {
        generalParam = param;
    }

    @Override
    public String getAdProvider() {
        return "searchad";
    }

    public String getSceneId() {
        return sceneId;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    public int getAdRenderType(AdSourceConfig adConfig) {
        return 1;
    }

    @Override
    public void init(Context context, AdProviderConfig adConfig, AdInitCallback callback) {
        // The cast assumes a SearchAdAppConfig. m2 is stored before the url checks, so it is kept
        // even when init returns early.
        final SearchAdAppConfig config = (SearchAdAppConfig) adConfig;
        m2 = config.getM2();
        String baseUrl = config.getAppKey();
        // An empty or unparseable app key returns and leaves url null. The callback is never
        // invoked in this method.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        // an app key that is not a valid URI leaves the url unset
        try {
            new URI(baseUrl);
        } catch (Throwable e) {
            return;
        }

        //吧通用参数设置到url里
        url = baseUrl + generalParam;
    }

    public void loadAd(Context context, AdSourceConfig adConfig, AdSourceConfig appConfig, AdProviderSdk providerSdk, NativeAdLoadListener listener) {
        // Without a url from init, the listener gets code -1 and no request is made.
        if (url == null) {
            listener.onError(SearchAdimpl.this, -1, "\u641c\u7d22\u5e7f\u544a\u672a\u914d\u7f6eAppKey");
            return;
        }

        codeId = adConfig.getCodeId();
        sceneId = adConfig.getSceneId();
        // For example, a url U and code id 42 give the request U&codeid=42.
        String requestUrl = url + "&codeid=" + codeId;

        AdTracker.load(requestUrl, new ConfigCallback() {
            @Override
            public void onSuccess(String response) {
                List<NativeAdProvider> list = new ArrayList<>(1);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A missing "code" field reads as 0 through optInt and counts as success. Any
                    // other value is passed to the listener as the error code.
                    if (code != 0) {
                        listener.onError(SearchAdimpl.this, code, "Search ad data null.");
                        return;
                    }

                    List<AdData> dataList = AdData.parseAdList(response);
                    // A null parse result becomes an empty list. The first-request time is
                    // recorded only when parsing returns a list.
                    if (dataList == null) {
                        dataList = new ArrayList<>(1);
                    } else {
                        setFirstRequestTimeIfNeed(context);
                    }

                    for (AdData data : dataList) {
                        // Each wrapper gets the slot config and the m2 value stored by init.
                        list.add(new SearchAdDisplay(data, adConfig, m2));
                    }
                } catch (Exception e) {
                    listener.onError(SearchAdimpl.this, -1, "\u641c\u7d22\u5e7f\u544a\u6570\u636e\u89e3\u6790\u9519\u8bef");
                }

                listener.onNativeAdLoaded(SearchAdimpl.this, list);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(SearchAdimpl.this, code, message);
            }
        });
    }

    public void loadAd(Context context, AdSourceConfig appConfig, AdLoadListener loadListener, AdViewListener viewListener) {
        //Not supported
    }

    @Override
    public void loadSplashAd(Context context, AdSourceConfig adConfig, ViewGroup adContainer, SplashAdListener splashAdListener) {
        //Not support
    }

    public void loadRewardVideoAd(Activity context, AdSourceConfig codeId, VideoAdListener adListener) {
        //Not support
    }

    @Override
    public void requestRewardVideoAd(Activity context, AdSourceConfig adConfig, RewardAdListener listener) {
        //Not support
    }

    public NativeAdData getNativeAd() {
        return null;
    }

    public void destroy() {

    }

    /**
     * Creates the shared prefs holder if needed. It then writes the current time under
     * KEY_FIRST_REQUEST_TIME only when the stored value is 0, so the first recorded time is kept
     * from then on.
     */
    private static void setFirstRequestTimeIfNeed(Context context) {
        if (SdkUtils.downloadConfig == null) {
            SdkUtils.downloadConfig = new SearchAdPrefs(context);
        }

        long time = SdkUtils.downloadConfig.prefs.getLong(KEY_FIRST_REQUEST_TIME, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            if (SdkUtils.downloadConfig == null) {
                SdkUtils.downloadConfig = new SearchAdPrefs(context);
            }
            SdkUtils.downloadConfig.prefs.edit()
                    .putLong(KEY_FIRST_REQUEST_TIME, time)
                    .apply();
        }
    }
}
