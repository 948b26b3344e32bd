/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * enabled. The hardware back key first steps back through the page history and only leaves the
 * activity once there is no earlier page. The on-screen back button uses its own listener.
 * onRestart makes the same StatAgent call as the main settings screen.
 */
package com.prinovik.wallpaper.settings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.stats.activity.StatActivity;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.WebViewCloseListener;
import app.stats.StatAgent;

@Route(path = "/settings/WebViewActivity")
public class WebViewActivity extends StatActivity {
    public WebView webView;
    public AppCompatImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_web_view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        webView = (WebView) findViewById(IdIds.webview);
        backButton = (AppCompatImageView) findViewById(IdIds.webview_back);

        backButton.setOnClickListener(new WebViewCloseListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page address is read from the "url" extra passed by whoever started this activity.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new DefaultWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while WebView history has one, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Other keys, and back on the first page, get the default handling, which for back closes
        // the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        StatAgent.launchSplashIfBackgroundLong(this.getApplicationContext(), false);
    }

    /**
     * A WebViewClient with no overrides makes links open inside this WebView instead of in an
     * external browser.
     */
    public class DefaultWebViewClient extends WebViewClient {
    }


}
