/*
 * Wraps one CSJ native ad for the app's ad layer: it exposes the ad's data and view, registers the
 * host's views with the SDK, and turns SDK callbacks into AdViewListener events. Clicks, shows and
 * close taps reach a listener only after registerViewForInteraction, because it stores the
 * activity, callback and creative views that the handlers read. Once the ad is shown, a download
 * listener writes status text into the first creative view. The action button acts as a close
 * control: it either opens the SDK dislike dialog or hides the bound view and reports a close.
 */
package app.sdk.ad.csj.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import app.storage.ClickListenerProxy;
import app.storage.SdkUtils;
import ad.core.AdGlobals;
import ad.api.AdIdentifiable;
import ad.api.NativeAdData;
import ad.api.NativeAdProvider;
import ad.listener.AdViewListener;
import app.util2.AppContext;
import app.ad.nativead.NativeAdWrapper;
import app.stats.StatAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

public class BaseAdDataBinder implements NativeAdProvider, AdIdentifiable {
    public TTNativeAd nativeAd;
    public NativeAdData adInfo;
    public CSJAdSourceConfig sourceConfig;
    public AdViewListener callback;
    /**
     * Creative views from the last registration; the download listener writes status text into the
     * first element, which must be a TextView.
     */
    public List<View> buttonViews;
    /**
     * Set by bindView and passed with every listener event; null until bindView is called.
     */
    public View actionView;
    public Activity activity;
    /**
     * Created on the first close tap while the dislike dialog is enabled, then reused.
     */
    public TTAdDislike dislikeDialog;

    public BaseAdDataBinder(TTNativeAd ad, CSJAdSourceConfig sourceConfig) {
        this.nativeAd = ad;
        this.sourceConfig = sourceConfig;
        // The wrapper is built once here, and getAdData returns it as is.
        this.adInfo = new NativeAdWrapper(ad);
    }

    @Override
    public View createView(Context context, int type) {
        // Only type 1 yields a view, the SDK's ad view; any other type returns null.
        if (type == 1) {
            return nativeAd.getAdView();
        } else {
            return null;
        }
    }

    @Override
    public NativeAdData getAdData() {
        return adInfo;
    }

    @Override
    public void bindView(View destinationView) {
        this.actionView = destinationView;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getAdProvider() {
        return "csj";
    }

    @Override
    public String getCodeId() {
        // Returns null when no source config was given.
        if(sourceConfig == null) return null;
        return sourceConfig.getCodeId();
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, final List<View> clickableViews,
                                           List<View> creativeViews, View actionButton, AdViewListener adViewListener) {
        // With no ad, nothing is stored or registered, so none of the handlers below can fire for
        // this binder.
        if (nativeAd == null) {
            return;
        }
        this.activity = activity;
        this.callback = adViewListener;
        this.buttonViews = creativeViews;
        // The SDK gets the container's first child rather than the container itself, so the
        // container must already hold a child; getChildAt(0) returns null when it is empty.
        nativeAd.registerViewForInteraction((ViewGroup) container.getChildAt(0), clickableViews, creativeViews, actionButton, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onAdClicked]");
                }
                // Clicks go through onClicked so that a subclass can route them to a different
                // listener method.
                onClicked(callback);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onAdCreativeClick]");
                }
                if (callback != null) {
                    callback.onAdCreativeClick(BaseAdDataBinder.this, actionView);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onAdShow]");
                }
                if (callback != null) {
                    callback.onAdShow(BaseAdDataBinder.this, actionView);
                }
                // The download listener is attached only after the ad is shown, and each show
                // creates a new instance.
                nativeAd.setDownloadListener(new AppDownloadListener());
            }
        });
        if (actionButton != null) {
            // A button that already has a click listener keeps it, combined through reflection
            // with one that reports a close; a button without one gets adClickListener directly.
            if (actionButton.hasOnClickListeners()) {
                final View.OnClickListener originClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onAdClosed(BaseAdDataBinder.this, actionView);
                        }
                    }
                };
                // Replace the button's current click listener, read from View's hidden ListenerInfo,
                // with a proxy that combines it with ours.
                try {
                    Class<?> viewClass = Class.forName("android.view.View");
                    Method mMethod = viewClass.getDeclaredMethod("getListenerInfo");
                    mMethod.setAccessible(true);
                    Object mListenerInfo = mMethod.invoke(actionButton);
                    Class<?> infoClass = Class.forName("android.view.View$ListenerInfo");
                    Field mField = infoClass.getDeclaredField("mOnClickListener");
                    Object mOnClickListenerValue = mField.get(mListenerInfo);
                    // The proxy implements View.OnClickListener and receives both the
                    // close-reporting listener and the previous listener.
                    mField.set(mListenerInfo, Proxy.newProxyInstance(AppContext.context.getClassLoader(), new Class[]{View.OnClickListener.class}, new ClickListenerProxy(originClickListener, mOnClickListenerValue)));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (SdkUtils.analyticsClient != null) {
                        HashMap<String, String> event = new HashMap<>();
                        event.put("action", "error");
                        event.put("errorMsg", "hook click listener fail");
                        StatAgent.onEvent("adplugin", event);
                    }
                }
            } else {
                actionButton.setOnClickListener(adClickListener);
            }
        }
    }

    /**
     * Reports a click to the given callback; in debug mode it logs the app name, or the ad title
     * when the app name is empty.
     */
    public void onClicked(AdViewListener callback) {
        if (AdGlobals.enabled) {
            final String title = adInfo.getAppName();
            SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onADClicked] " + (TextUtils.isEmpty(title)? nativeAd.getTitle() : title) );
        }
        if (callback != null) {
            callback.onAdClicked(BaseAdDataBinder.this, actionView);
        }
    }

    /**
     * Close handler for a button that had no listener: if the config enables the dislike dialog,
     * it shows that dialog; otherwise it hides the bound view and reports a close.
     */
    public View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (nativeAd == null) {
                return;
            }
            if (SdkUtils.adConfig.isDislikeDialogEnabled()) {
                // The dialog is built with the activity stored by registerViewForInteraction.
                if (dislikeDialog == null) {
                    dislikeDialog = nativeAd.getDislikeDialog(activity);
                    dislikeDialog.setDislikeInteractionCallback(dislikeCallback);
                }
                dislikeDialog.showDislikeDialog();
            } else {
                if (actionView != null) {
                    actionView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onAdClosed(BaseAdDataBinder.this, actionView);
                }
            }
        }
    };

    /**
     * A dislike choice is forwarded with its position and text, then the bound view is hidden and
     * a close is reported; with no callback set, nothing happens.
     */
    public TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {

        @Override
        public void onSelected(int position, String value) {
            if (callback != null) {
                callback.onDislikeSelected(BaseAdDataBinder.this, position, value);
                if (actionView != null) {
                    actionView.setVisibility(View.GONE);
                }
                callback.onAdClosed(BaseAdDataBinder.this, actionView);
            }
        }

        // Cancel and refuse leave the ad visible and report nothing.
        @Override
        public void onCancel() {

        }

        @Override
        public void onRefuse() {

        }
    };

    /**
     * Maps each download state to a fixed label on the first creative view; an empty or null list
     * leaves the view untouched.
     */
    public class AppDownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onIdle]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText("下载");
                }
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long activeBytes, String fileName, String appName) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onDownloadActive]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                // Progress is a truncated whole percent: 750 of 1000 bytes gives 75, and a total
                // of zero or less shows 0%.
                int progress = 0;
                if (totalBytes > 0) {
                    progress = (int) (activeBytes * 100 / totalBytes);
                }
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText(progress + "%");
                }
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long activeBytes, String fileName, String appName) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onDownloadPaused]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText("继续");
                }
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long activeBytes, String fileName, String appName) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onDownloadFailed]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText("重试");
                }
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onDownloadFinished]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText("安装");
                }
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[CSJBaseAdDataBinder|onInstalled]");
            }
            if (buttonViews != null && !buttonViews.isEmpty()) {
                TextView textView = (TextView) buttonViews.get(0);
                if (textView != null) {
                    textView.setText("打开");
                }
            }
        }
    }
}
