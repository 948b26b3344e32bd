/*
 * Answers the ad SDK helper hooks with fixed results. Contexts are handed back unchanged, view
 * attaching does nothing, and both status queries report false.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ad.api.AdInitCallback;
import ad.api.AdSdkHelper;
import app.util2.AppContext;

public class AdPlatformCallback implements AdSdkHelper {

    @Override
    public void initSdk(String platform, AdInitCallback adInitCallback) {

        // Any other platform, including null, returns at once. For "csj" only the app's target SDK
        // version is read, and the callback is not invoked.
        if (!TextUtils.equals(platform, "csj")) {
            return;
        }
        int targetSdkVersion = AppContext.context.getApplicationInfo().targetSdkVersion;
    }

    @Override
    public boolean isSdkInitialized() {
        return false;
    }

    @Override
    public Context getProviderContext(Context context, String s) {
        return context;
    }

    @Override
    public Context getNativeContext(Context context) {
        return context;
    }

    @Override
    public void attachView(Context context, View view) {

    }

    @Override
    public boolean isDislikeDialogEnabled() {
        return false;
    }
}
