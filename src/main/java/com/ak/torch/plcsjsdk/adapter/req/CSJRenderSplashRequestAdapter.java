/*
 * Loads a full-screen splash ad through TTAdSdk, places its view on screen, and forwards its
 * lifecycle to a SplashAdController and a TorchAdViewListener. The constructor builds the
 * controller up front from an AdRequestInfo with a time-based hash, flag -1, index 0, an empty
 * material and an empty download package name. request() runs the shared CSJConfig setup
 * asynchronously, then loadAd() asks for the splash ad. onSplashAdLoad adds the view, fills in the
 * real package name and reports success; only then does it register this object for show, click,
 * skip and time-over events. The exposed and closed flags keep a show from being reported twice
 * and stop a skip after time-over from closing again.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.base.log.Logger;
import com.ak.base.utils.TimeUtil;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.bean.AdRequestInfo;
import com.ak.torch.base.bean.AdDownloadInfo;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.config.settings.AdSettings;
import com.ak.torch.base.listener.TorchAdViewListener;
import com.ak.torch.core.controller.SplashAdController;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.util.AdHashUtil;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class CSJRenderSplashRequestAdapter implements AdRequest, TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    public AdInfo adConfig;
    public AdListener listener;
    public SplashAdController splashAd;
    public WeakReference<Activity> activityRef;
    public TTAdNative adNative;
    public ViewGroup rootView;
    public ViewGroup container;
    /**
     * Set by the first onAdShow, so later show callbacks are ignored.
     */
    public boolean exposed = false;
    public TorchAdViewListener adViewListener;
    /**
     * Set only by onAdTimeOver; once set, onAdSkip no longer reports a close.
     */
    public boolean closed = false;

    public CSJRenderSplashRequestAdapter(AdInfo adConfig, Activity activity, ViewGroup viewGroup, AdListener adViewListener, TorchAdViewListener torchAdViewListener) {
        this.adConfig = adConfig;
        this.listener = adViewListener;
        this.adViewListener = torchAdViewListener;
        this.container = viewGroup;
        AdSettings settings = this.adConfig.getSettings();
        AdRequestInfo info = AdRequestInfo.from(this.adConfig);
        // The hash uses the current time as text and -1 as the click action.
        String requestHash = AdHashUtil.generate(info.getSpaceKey(), String.valueOf(TimeUtil.now()), -1);
        info.setRequestHash(requestHash);
        info.setFlag(-1);
        info.setIndex(0);
        AdDownloadInfo downloadInfo = new AdDownloadInfo();
        downloadInfo.packageName = "";
        info.setDownloadInfo(downloadInfo);
        AdMaterial context = new AdMaterial();
        info.setMaterial(context);
        splashAd = new SplashAdController(settings, info, 0);
        // With no Activity the controller is still built, but rootView and activityRef stay null,
        // and loadAd then reports an error.
        if (activity == null) {
            return;
        }
        rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void request() {
        Logger.log("CSJRenderSplashRequestAdapter need request");
        ListenerRegistry.runAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (CSJConfig.isCSJInit) {
                    return null;
                }
                CSJConfig.init(adConfig.getSettings().getContext(), adConfig);
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(ListenerRegistry<Void> task) {
                // Also turns any exception thrown while building or starting the load into the
                // same init-failure error.
                try {
                    if (CSJConfig.isCSJInit) {
                        loadAd();
                    } else {
                        onError(11090000, "CSJ init failed");
                    }
                } catch (Exception e) {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }


    public static String getAdPackageName(TTSplashAd ad) {
        try {
            // Any failure here, such as missing media extra info or a non-string value, is logged
            // and yields an empty package name.
            return (String) ad.getMediaExtraInfo().get("ad_package_name");
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    private void loadAd() {
        if (activityRef == null) {
            Logger.log("穿山甲渲染开屏 Activity = null");
            onError(11090000, "穿山甲渲染开屏 Activity = null");
            return;
        }
        adNative = TTAdSdk.getAdManager().createAdNative(activityRef.get());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getPlacement().getSpaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // 2000 is passed as the load timeout; when it elapses the SDK calls onTimeout, which
        // reports a failure.
        adNative.loadSplashAd(adSlot, this, 2000);
    }

    private boolean hasAdViewListener() {
        return adViewListener != null;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (hasAdViewListener()) {
            // A collected Activity ends the click handling without telling the controller or the
            // listener.
            if (activityRef.get() == null) {
                Logger.log("Activity 被销毁");
                return;
            }
            // The click source is set to 0 before the controller records the click against
            // rootView.
            splashAd.setClickTkFrom(0);
            splashAd.onAdClick(activityRef.get(), rootView);
            adViewListener.onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        // Only the first show is forwarded, and only when a view listener exists.
        if (hasAdViewListener() && !exposed) {
            splashAd.onAdShowed(rootView, false, 0);
            adViewListener.onAdShow();
            exposed = true;
        }
    }

    @Override
    public void onAdSkip() {
        if (hasAdViewListener() && !closed) {
            splashAd.onAdClosed(0);
            adViewListener.onAdClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (hasAdViewListener()) {
            closed = true;
            splashAd.onAdClosed(0);
            adViewListener.onAdClose();
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            onError(9, "穿山甲 无广告");
            return;
        }

        View view = ad.getSplashView();
        if (view == null) {
            onError(9, "穿山甲 无广告");
            return;
        }
        ViewGroup container;
        // The container given to the constructor wins; without one, the view goes into the
        // Activity's content view.
        if (this.container == null)
            container = rootView;
        else
            container = this.container;

        container.addView(view);

        AdDownloadInfo downloadInfo = new AdDownloadInfo();
        downloadInfo.packageName = getAdPackageName(ad);
        // The package name is written onto the controller's tracking bean after the view is added,
        // replacing the empty one set in the constructor.
        splashAd.getTkBean().setDownloadInfo(downloadInfo);

        TorchNativeSplashAd nativeAd = new TorchNativeSplashAd(splashAd);
        listener.onSuccess(new AdListener.Result(nativeAd));
        // The interaction listener is set only after onSuccess returns, so onAdShow, onAdClicked
        // and the close callbacks reach this object only from this point on.
        ad.setSplashInteractionListener(this);
    }

    @Override
    public void onTimeout() {
        if (null != listener) {
            listener.onFail(11090000, "穿山甲 开屏请求超时");
        }
    }
}
