/*
 * WebChromeClient for the ad web page. It supplies a bundled play icon as the default video
 * poster, falling back to the platform default if decoding throws, and it copies each non-empty
 * page title into the host's titleText.
 */
package app.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ad.resource.AdResources;
import app.util2.AppContext;

import com.sdk.ad.base.proxy.webview.DefaultWebViewActivityImpl;

public class ChromeClientImpl extends WebChromeClient {

    public interface ChromeClientCallback {

    }

    /**
     * Cast to DefaultWebViewActivityImpl when a title arrives, so it must be that type; while it
     * is null, titles are ignored.
     */
    public ChromeClientCallback host;

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            return BitmapFactory.decodeResource(
                    AppContext.context.getResources(), AdResources.ic_play_circle_outline_black_48dp);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(host != null && !TextUtils.isEmpty(title)) {
            ((DefaultWebViewActivityImpl)host).titleText.setText(title);
        }
    }
}
