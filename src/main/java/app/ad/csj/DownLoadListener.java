package app.ad.csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.storage.SdkUtils;
import ad.core.AdGlobals;

/**
 * Logs the download of the app that a template ad offers.
 */
public class DownLoadListener implements TTAppDownloadListener {

    public final FeedTemplateAdLoader owner;

    public DownLoadListener(FeedTemplateAdLoader container) {
        this.owner = container;
    }

    public void log(String state) {
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|" + state + "] " + owner.getCodeId());
        }
    }

    @Override
    public void onIdle() {
        log("onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        log("onDownloadActive");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        log("onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        log("onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        log("onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        log("onInstalled");
    }
}
