package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.storage.SdkUtils;

/**
 * Hands a download that an ad page starts to the app that views its URL.
 */
public class DownloadHandler implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SdkUtils.appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
