/*
 * Renders one search ad as a native ad; it builds no view itself, so the caller supplies one.
 * bindView must run before clicks, since it stores the view and the show time, fires the
 * impression URL once and tells the listener. registerViewForInteraction records touch times and,
 * on click, builds the click URL from those times, the user code and a stored first request time,
 * opens it in a web view activity and reports the click.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.ad.base.proxy.webview.DefaultWebViewActivityImpl;

import ad.api.AdIdentifiable;
import ad.api.NativeAdData;
import ad.api.NativeAdProvider;
import ad.config.AdSourceConfig;
import ad.data.AdData;
import ad.data.AdDataAdapter;
import ad.listener.AdViewListener;
import ad.prefs.SearchAdPrefs;
import app.net.fetch.AdTracker;
import app.storage.SdkUtils;

import java.util.List;

public class SearchAdDisplay implements NativeAdProvider, AdIdentifiable {
    public AdData adData;
    public AdSourceConfig config;
    public final String userCode;
    public NativeAdData adapter;

    public SearchAdDisplay(final AdData adData, AdSourceConfig config, final String userCode) {
        this.adData = adData;
        this.config = config;
        this.userCode = userCode;
        adapter = new AdDataAdapter(adData);
    }

    /**
     * Guards the impression URL so repeated bindView calls load it only once; viewTime still
     * updates on each call.
     */
    public boolean exposured = false;
    /**
     * Set to the time of the latest bindView, it becomes the st parameter of the click URL.
     */
    public long viewTime = 0;
    public View view;
    public AdViewListener listener;

    @Override
    public View createView(Context context, int layout) {
        return null;
    }

    @Override
    public void bindView(View view) {
        viewTime = System.currentTimeMillis();
        if (!exposured) {
            exposured = true;
            AdTracker.load(adData.pvUrl, null);
        }
        this.view = view;

        if (listener != null) {
            listener.onAdShow(this, view);
        }
    }

    public long touchUpTime = 0;
    public long touchDownTime = 0;

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup nativeAdLayout, List<View> clickableViews, List<View> creativeViews, View skipView, final AdViewListener listener) {
        this.listener = listener;

        nativeAdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adData == null) {
                    if (listener != null) {
                        listener.onError(SearchAdDisplay.this, -1, "搜索广告数据为空!");
                    }
                    return;
                }
                String clickUrl = adData.clickUrl;
                String url;
                // Before bindView has stored a view, the web view opens an empty URL.
                if (SearchAdDisplay.this.view == null) {
                    url = "";
                } else {
                    // With clickUrl "x?a=1", times 1000, 1500 and 1600, user code "u" and first
                    // request time 42, the result is
                    // "x?a=1&st=1000&dd=1500&ud=1600&uc=u.42&showSearch=0&showDownloadMgr=0".
                    StringBuilder sb = new StringBuilder(clickUrl)
                            .append("&st=").append(SearchAdDisplay.this.viewTime)
                            .append("&dd=").append(SearchAdDisplay.this.touchDownTime)
                            .append("&ud=").append(SearchAdDisplay.this.touchUpTime)
                            .append("&uc=").append(userCode).append(".");

                    Context context = SearchAdDisplay.this.view.getContext();
                    // The preferences wrapper is created on the first click and kept in a static
                    // field of SdkUtils for later clicks.
                    if (SdkUtils.downloadConfig == null) {
                        SdkUtils.downloadConfig = new SearchAdPrefs(context);
                    }
                    url = sb.append(SdkUtils.downloadConfig.prefs.getLong("first_request_time", 0L))
                            .append("&showSearch=0")
                            .append("&showDownloadMgr=0").toString();
                }
                DefaultWebViewActivityImpl.start(SdkUtils.appContext, url, false);

                if (listener != null) {
                    listener.onAdClicked(SearchAdDisplay.this, SearchAdDisplay.this.view);
                }
            }
        });

        nativeAdLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SearchAdDisplay.this.touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        SearchAdDisplay.this.touchUpTime = System.currentTimeMillis();
                        break;
                }
                // Returning false lets the layout still handle the event, so ACTION_UP records
                // touchUpTime before the click handler reads it.
                return false;
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdProvider() {
        return "searchad";
    }

    @Override
    public String getCodeId() {
        // Delegates to the config given at construction; a null config throws here.
        return config.getCodeId();
    }

    @Override
    public NativeAdData getAdData() {
        return adapter;
    }

}
