/*
 * WebViewClient that records its creation time and whether a page has finished loading, and
 * decides which URLs stay in the WebView. Web URLs load in place. tel: and sms: links open through
 * ACTION_VIEW, and other schemes become browsable intents that are started only when some activity
 * can handle them.
 */
package app.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class WebClientImpl extends WebViewClient {

    /**
     * Wall-clock time in milliseconds when this client was built.
     */
    public long createdAt;

    /**
     * Becomes true at the first onPageFinished and is not reset.
     */
    public boolean loaded;

    public WebClientImpl() {
        super();
        createdAt = System.currentTimeMillis();
        loaded = false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(!loaded) {
            loaded = true;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Returns true for every non-web URL, so the WebView does not load it itself, whether or not
     * an app opened it. Any exception, such as a parse failure in parseUri or a failed
     * startActivity, also returns true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The "http" test already matches https, and it also matches any scheme that begins
            // with those four letters.
            if (url.startsWith("http") || url.startsWith("https")) {
                return false;
            }
            if(url.startsWith("tel:") || url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }
            Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Component and selector are cleared and the action is forced to ACTION_VIEW. The
            // launched intent is therefore resolved by action, category and data, not by an
            // explicit target named in the URL.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            List<ResolveInfo> list = view.getContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                view.getContext().startActivity(intent);
                return true;
            }
            //没有应用可以打开
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
