/*
 * Full-screen Android activity that shows one URL in a WebView. It is opened through the static
 * start method, which packs the URL and a title-bar flag into intent extras. onCreate reads those
 * extras back and finishes at once if the URL is missing or empty. Otherwise it inflates the
 * layout, wires the back button, chrome client, web client and download handler, applies the
 * WebSettings and loads the page. Back presses, from the hardware key or the title bar's back
 * button, first walk the page history before closing the activity, and the WebView is paused,
 * resumed and destroyed along with the activity.
 */
package com.sdk.ad.base.proxy.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import internal.base.ui.res.LayoutRes;
import ad.core.AdGlobals;
import app.decor.ResourceIds;
import app.web.ChromeClientImpl;
import app.web.DownloadHandler;
import app.web.WebClientImpl;

/**
 * Implements the chrome-client callback so that it can register itself as the host of its
 * ChromeClientImpl in onCreate; click handling serves the title bar's back button.
 */
public class DefaultWebViewActivityImpl extends Activity implements ChromeClientImpl.ChromeClientCallback, View.OnClickListener {

    /**
     * View references looked up from the layout in onCreate; webView is set back to null in
     * onDestroy.
     */
    public WebView webView;
    public View titleBar;
    public TextView titleText;
    public ImageView backButton;

    /**
     * Returns without starting anything when url is null or empty, logging only when
     * AdGlobals.enabled is set. Launch failures are caught and logged rather than thrown to the
     * caller.
     */
    public static void start(Context context, String url, boolean showTitleBar) {
        if (TextUtils.isEmpty(url)) {
            if (AdGlobals.enabled) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        intent.setClass(context, DefaultWebViewActivityImpl.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            if (AdGlobals.enabled) {
                Log.e("DefaultWebViewActivity", "Failed to start activity!", e);
            }
        }
    }


    @Override @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks are needed: the extra can be absent, or present but null or empty. Either
        // way the activity closes before any view is set up.
        if (!getIntent().hasExtra("url")) {
            if (AdGlobals.enabled) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        // Defaults to false, which hides the title bar, when the extra is absent.
        boolean showTitleBar = getIntent().getBooleanExtra("showTitleBar", false);
        if (TextUtils.isEmpty(url)) {
            if (AdGlobals.enabled) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            finish();
            return;
        }
        if (AdGlobals.enabled) {
            Log.i("DefaultWebViewActivity", "Open page " + url);
        }
        Window window = getWindow();
        // requestFeature must run before setContentView or Android throws, so the window setup
        // comes first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        attrs.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        setContentView(LayoutRes.activity_default_web_view_impl);
        webView = findViewById(ResourceIds.webview);
        titleBar = findViewById(ResourceIds.title_bar);
        titleText = findViewById(ResourceIds.title);
        backButton = findViewById(ResourceIds.back);

        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);

        ChromeClientImpl chromeClient = new ChromeClientImpl();
        // The activity registers itself as the chrome client's host, through the
        // ChromeClientCallback it implements.
        chromeClient.host = this;
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebClientImpl());

        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new DownloadHandler());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);// 开启数据库存储功能
        webSettings.setGeolocationEnabled(true);// 允许地理定位
        // The parent of a database file path is the app's database directory, which becomes the
        // geolocation database location.
        String gpsPath =getApplicationContext().getDatabasePath(" ").getParent();
        webSettings.setGeolocationDatabasePath(gpsPath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString("qh_ad_sdk");
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history while any is left. Only when none is left does the
        // activity close, and any exception from the default handling is swallowed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            try {
                super.onBackPressed();
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, and it goes through the same history-first back
        // logic as the hardware key.
        if (v.getId() == ResourceIds.back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The null check and reset let a repeated call skip destroy, as does a call after onCreate
        // finished early and never assigned the view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
