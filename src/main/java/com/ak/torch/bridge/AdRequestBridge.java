/*
 * Routes ad calls by a numeric method id, then by the ad's platform id, to one platform-specific
 * request or adapter class. The loading cases unpack a positional extras array, build one
 * AdRequest, start it with request(), and when no class fits they report error 1104002 to the
 * listener instead. The splash case 102009 only builds and returns its object, while 102010 both
 * starts and returns it. Case 102013 submits a Callable SDK init task to ListenerRegistry when
 * that platform's AdSdkSwitch is on, and createAdBean turns ad JSON into AdData for platforms 1
 * and 2. Callers must pass extras in exactly the order each case casts them.
 */
package com.ak.torch.bridge;

import android.app.Activity;

import com.ak.base.log.Logger;
import com.ak.common.task.ListenerRegistry;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.config.AdSdkSwitch;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.base.listener.TorchAdViewListener;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.plak.ad.impl.AkNativeSplashAdAdapter;
import com.ak.torch.plak.ad.loader.AkExpressRequest;
import com.ak.torch.plak.ad.loader.AkNativeRequest;
import com.ak.torch.plak.ad.loader.AkRenderRequest;
import com.ak.torch.plak.ad.loader.AkRewardVideoRequest;
import com.ak.torch.plak.ad.loader.AkSemiNativeRequest;
import com.ak.torch.plak.ad.loader.AkSplashRequest;
import com.ak.torch.plak.ad.loader.AkUnifiedNativeRequest;
import com.ak.torch.plak.bean.AkAdData;
import com.ak.torch.plcsjsdk.adapter.req.CSJExpressRequestAdapter;
import com.ak.torch.plcsjsdk.adapter.req.CSJNativeRequestAdapter;
import com.ak.torch.plcsjsdk.adapter.req.CSJRenderSplashRequestAdapter;
import com.ak.torch.plcsjsdk.adapter.req.CSJRewardVideoRequestAdapter;
import com.ak.torch.plcsjsdk.adapter.req.CSJSemiNativeRequestAdapter;
import com.ak.torch.plcsjsdk.adapter.req.CSJUnifiedNativeRequestAdapter;
import com.ak.torch.plgdtapi.adloader.ExpressAdLoader;
import com.ak.torch.plgdtapi.ad.loader.GdtAdAdapter;
import com.ak.torch.plgdtapi.adloader.GdtSemiNativeRequest;
import com.ak.torch.plgdtapi.adloader.GdtUnifiedNativeRequest;
import com.ak.torch.plgdtapi.adloader.NativeAdRequest;
import com.ak.torch.plgdtapi.adloader.RewardAdImpl;
import com.ak.torch.plgdtapi.adloader.SplashAdRequest;
import com.ak.torch.plgdtapi.ad.GdtAdFactory;
import com.ak.torch.plgdtsdk.adapter.req.GDTSdkExpressRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkNativeRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkRenderSplashRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkRewardVideoRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkSemiNativeRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkUnifiedNativeRequestAdapter;
import com.ak.torch.plhuaweisdk.adapter.req.HuaWeiSdkRewardVideoRequestAdapter;
import com.ak.torch.plhuaweisdk.adapter.req.HuaWeiSdkUnifiedNativeAdRequestAdapter;
import com.ak.torch.plkssdk.loader.KsExpressRequest;
import com.ak.torch.plkssdk.loader.KsRewardVideoRequest;
import com.ak.torch.plkssdk.loader.KsSemiNativeRequest;
import com.ak.torch.plkssdk.loader.KsUnifiedNativeRequest;
import com.ak.torch.plopposdk.adapter.req.OppoSplashRequestAdapter;

import java.util.concurrent.Callable;

import org.json.JSONObject;

// Platform ids: 1 AK, 2 GDT api, 4 OPPO sdk, 6 GDT sdk, 9 CSJ sdk, 10 HuaWei sdk, 13 Kuaishou sdk
public class AdRequestBridge implements BridgeObject {

    /**
     * Shared instance set by getInstance; being volatile, a thread that reads it as non-null also
     * sees the fully constructed object.
     */
    public static volatile AdRequestBridge instance;

    /**
     * Double-checked lazy creation: the first null check avoids locking once the instance exists,
     * and the second check under the class lock stops two threads that both saw null from each
     * constructing one inside this method.
     */
    public static AdRequestBridge getInstance() {
        if (null == instance) {
            synchronized (AdRequestBridge.class) {
                if (null == instance) {
                    instance = new AdRequestBridge();
                }
            }
        }
        return instance;
    }


    /**
     * Returns a value only for 102007 (AdData or null), 102009 (the unstarted splash object or
     * null), 102010 (the started request or null) and 102021 (a new TorchNativeSplashAd). Every
     * other path returns null after its side effects, including unknown method ids. A wrong type
     * or a too-short extras array makes the casts throw ClassCastException, NullPointerException
     * on unboxing, or ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object invoke(int method, Object... extras) {
        // Shared by the loading cases; it starts null so that a platform id with no matching case
        // leaves it null and sends the call down the error path.
        AdRequest request = null;
        switch (method) {
            case 102007:
                // extras[0] is the boxed platform key and extras[1] the ad JSON; null from
                // createAdBean is returned as is.
                AdData bean = createAdBean(((int) extras[0]), (JSONObject) extras[1]);
                return bean;
            case 102008: {
                AdInfo adInfo1 = (AdInfo) extras[0];
                AdListener adListener1 = (AdListener) extras[1];
                // i, j and p reach only the platform 1 request; the other platforms here ignore
                // them.
                int i = (int) extras[2];
                int j = (int) extras[3];
                String p = (String) extras[4];
                // Native loading supports platforms 1, 2, 6 and 9. For example, platform 13
                // matches no case, request stays null, and the listener gets onError(1104002, "not
                // support the ad type.").
                switch (adInfo1.getPlatformId()) {
                    case 1:
                        request = new AkNativeRequest(adInfo1, adListener1, i, j, p);
                        break;
                    case 2:
                        request = new NativeAdRequest(adInfo1, adListener1);
                        break;
                    case 6:
                        request = new GdtSdkNativeRequestAdapter(adInfo1, adListener1);
                        break;
                    case 9:
                        request = new CSJNativeRequestAdapter(adInfo1, adListener1);
                        break;
                }
                // Breaking right after request() keeps the error callback below for the unmatched
                // case only; without the break a started request would also report an error.
                if (null != request) {
                    request.request();
                    break;
                }
                adListener1.onError(1104002, "not support the ad type.");
                break;
            }
            case 102009: {
                AdInfo adInfo2 = (AdInfo) extras[0];
                Activity activity2 = (Activity) extras[1];
                AdListener adListener2 = (AdListener) extras[2];
                TorchAdViewListener torchAdViewListener2 = (TorchAdViewListener) extras[3];
                int a2 = (int) extras[4];
                int h2 = (int) extras[5];
                String p2 = (String) extras[6];
                // Held as Object and returned as is: this case neither calls request() nor reports
                // an error, so a platform outside 1, 2, 4, 6 and 9 reaches the caller only as
                // null.
                Object object2 = null;
                switch (adInfo2.getPlatformId()) {
                    case 1:
                        // a2, h2 and p2 go only to platform 1; activity2 and the view listener go
                        // only to platforms 4, 6 and 9.
                        object2 = new AkSplashRequest(adInfo2, adListener2, a2, h2, p2);
                        break;
                    case 2:
                        object2 = new SplashAdRequest(adInfo2, adListener2);
                        break;
                    case 4:
                        // Platform 4 reads the app id and position id from getSplashConfig(), and
                        // platforms 6 and 9 read its timeout, so the splash config must be
                        // non-null for those three.
                        object2 = new OppoSplashRequestAdapter(adInfo2, activity2, adInfo2.getSplashConfig().getAppId(), adInfo2.getSplashConfig().getPosId(), adListener2, torchAdViewListener2);
                        break;
                    case 6:
                        object2 = new GdtSdkRenderSplashRequestAdapter(adInfo2, activity2, adInfo2.getSplashConfig().getTimeout(), adListener2, torchAdViewListener2);
                        break;
                    case 9:
                        object2 = new CSJRenderSplashRequestAdapter(adInfo2, activity2, adInfo2.getSplashConfig().getTimeout(), adListener2, torchAdViewListener2);
                        break;
                }
                return object2;
            }
            case 102010: {
                AdInfo adInfo9 = (AdInfo) extras[0];
                // type matters only for platform 2: type 1 leaves request null, so for example
                // platform 2 with type 1 ends in onError(1104002) and a null return.
                int type = (int) extras[1];
                AdListener adListener9 = (AdListener) extras[2];
                int w9 = (int) extras[3];
                int h9 = (int) extras[4];
                String p9 = (String) extras[5];
                switch (adInfo9.getPlatformId()) {
                    case 1:
                        // Width, height and the string go only to the platform 1 request.
                        request = new AkRenderRequest(adInfo9, type, adListener9, w9, h9, p9);
                        break;
                    case 2:
                        if (type != 1) {
                            request = new GdtAdAdapter(adInfo9, adListener9);
                        }
                        break;
                }
                if (null != request) {
                    request.request();
                } else {
                    adListener9.onError(1104002, "not support the ad type.");
                }
                // Returned even when null, after the listener has already been given the error.
                return request;
            }
            case 102013: {
                // Here extras[0] is a bare platform id, not an AdInfo; only ids 4, 9, 10 and 13
                // have init tasks.
                int id = (int) extras[0];
                String appkey = (String) extras[1];
                Logger.debug(" initPlatformSDKTask  快手sdk   初始化: " + Thread.currentThread().getId());
                Callable<Object> listener;
                switch (id) {
                    case 4:
                        // Each platform checks its AdSdkSwitch first; a disabled switch or any
                        // other id returns null without submitting anything.
                        if (!AdSdkSwitch.isOppoEnabled())
                            return null;
                        listener = new OppoSdkInitTask(appkey);
                        break;
                    case 9:
                        if (!AdSdkSwitch.isCsjEnabled())
                            return null;
                        listener = new CsjSdkInitTask(appkey);
                        break;
                    case 10:
                        if (!AdSdkSwitch.isHuaWeiEnabled())
                            return null;
                        // This task takes no key, so the appkey extra is ignored for id 10.
                        listener = new HuaWeiSdkInitTask();
                        break;
                    case 13:
                        if (!AdSdkSwitch.isKsEnabled())
                            return null;
                        listener = new KsSdkInitTask(appkey);
                        break;
                    default:
                        return null;
                }
                // The Callable is handed to ListenerRegistry rather than called here, and its
                // result is not returned, so this case gives null to the caller.
                ListenerRegistry.submit(listener);
                break;
            }
            case 102017: {
                AdInfo adInfo4 = (AdInfo) extras[0];
                Activity activity4 = (Activity) extras[1];
                AdListener adListener4 = (AdListener) extras[2];
                // c2, h3 and p3 reach only the platform 1 request.
                int c2 = (int) extras[3];
                int h3 = (int) extras[4];
                String p3 = (String) extras[5];

                // Reward video supports platforms 1, 2, 6, 9, 10 and 13; any other id, such as 4,
                // falls to the error callback.
                switch (adInfo4.getPlatformId()) {
                    case 1:
                        request = new AkRewardVideoRequest(adInfo4, activity4, adListener4, c2, h3, p3);
                        break;
                    case 2:
                        request = new RewardAdImpl(adInfo4, activity4, adListener4);
                        break;
                    case 6:
                        request = new GdtSdkRewardVideoRequestAdapter(adInfo4, activity4, adListener4);
                        break;
                    case 9:
                        request = new CSJRewardVideoRequestAdapter(adInfo4, activity4, adListener4);
                        break;
                    case 10:
                        request = new HuaWeiSdkRewardVideoRequestAdapter(adInfo4, activity4, adListener4);
                        break;
                    case 13:
                        request = new KsRewardVideoRequest(adInfo4, activity4, adListener4);
                        break;
                }

                if (null != request) {
                    request.request();
                    break;
                }
                adListener4.onError(1104002, "not support the ad type.");
                break;
            }
            case 102018: {
                // Cases 102018 to 102020 take the Activity at extras[0] and the AdInfo at
                // extras[1], the reverse of 102009 and 102017.
                Activity activity5 = (Activity) extras[0];
                AdInfo adInfo5 = (AdInfo) extras[1];
                AdListener adListener5 = (AdListener) extras[2];
                int f1 = (int) extras[3];
                int h1 = (int) extras[4];
                String p1 = (String) extras[5];

                // Express ads support platforms 1, 2, 6, 9 and 13; platform 10 gets the error
                // callback.
                switch (adInfo5.getPlatformId()) {
                    case 1:
                        request = new AkExpressRequest(activity5, adInfo5, adListener5, f1, h1, p1);
                        break;
                    case 2:
                        request = new ExpressAdLoader(activity5, adInfo5, adListener5);
                        break;
                    case 6:
                        request = new GDTSdkExpressRequestAdapter(activity5, adInfo5, adListener5);
                        break;
                    case 9:
                        request = new CSJExpressRequestAdapter(activity5, adInfo5, adListener5);
                        break;
                    case 13:
                        request = new KsExpressRequest(activity5, adInfo5, adListener5);
                        break;
                }

                if (null != request) {
                    request.request();
                    break;
                }
                adListener5.onError(1104002, "not support the ad type.");
                break;
            }
            case 102019: {
                Activity activity6 = (Activity) extras[0];
                AdInfo adInfo6 = (AdInfo) extras[1];
                AdListener adListener6 = (AdListener) extras[2];
                // The video option is passed to every platform this case supports.
                TorchVideoOption torchVideoOption6 = (TorchVideoOption) extras[3];
                int f = (int) extras[4];
                int h = (int) extras[5];
                String p6 = (String) extras[6];

                // Semi-native supports the same platforms as express: 1, 2, 6, 9 and 13.
                switch (adInfo6.getPlatformId()) {
                    case 1:
                        request = new AkSemiNativeRequest(activity6, adInfo6, adListener6, torchVideoOption6, f, h, p6);
                        break;
                    case 2:
                        request = new GdtSemiNativeRequest(activity6, adInfo6, adListener6, torchVideoOption6);
                        break;
                    case 6:
                        request = new GdtSdkSemiNativeRequestAdapter(activity6, adInfo6, adListener6, torchVideoOption6);
                        break;
                    case 9:
                        request = new CSJSemiNativeRequestAdapter(activity6, adInfo6, adListener6, torchVideoOption6);
                        break;
                    case 13:
                        request = new KsSemiNativeRequest(activity6, adInfo6, adListener6, torchVideoOption6);
                        break;
                }

                if (null != request) {
                    request.request();
                    break;
                }
                adListener6.onError(1104002, "not support the ad type.");
                break;
            }
            case 102020: {
                Activity activity7 = (Activity) extras[0];
                AdInfo adInfo7 = (AdInfo) extras[1];
                AdListener adListener7 = (AdListener) extras[2];
                TorchVideoOption torchVideoOption7 = (TorchVideoOption) extras[3];
                // The unified event listener goes to every platform here, unlike the video option,
                // which the platform 13 request does not receive.
                TorchAdUnifiedEventListener torchAdUnifiedEventListener7 = (TorchAdUnifiedEventListener) extras[4];
                int f7 = (int) extras[5];
                int h7 = (int) extras[6];
                String p7 = (String) extras[7];

                // Unified native supports platforms 1, 2, 6, 9, 10 and 13.
                switch (adInfo7.getPlatformId()) {
                    case 1:
                        request = new AkUnifiedNativeRequest(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7, torchVideoOption7, f7, h7, p7);
                        break;
                    case 2:
                        request = new GdtUnifiedNativeRequest(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7, torchVideoOption7);
                        break;
                    case 6:
                        request = new GdtSdkUnifiedNativeRequestAdapter(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7, torchVideoOption7);
                        break;
                    case 9:
                        request = new CSJUnifiedNativeRequestAdapter(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7, torchVideoOption7);
                        break;
                    case 10:
                        request = new HuaWeiSdkUnifiedNativeAdRequestAdapter(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7, torchVideoOption7);
                        break;
                    case 13:
                        request = new KsUnifiedNativeRequest(activity7, adInfo7, adListener7, torchAdUnifiedEventListener7);
                        break;
                }

                if (null != request) {
                    request.request();
                    break;
                }
                adListener7.onError(1104002, "not support the ad type.");
                break;
            }
            case 102021: {
                // No platform switch here: the caller's AdData is wrapped in the adapter, and each
                // call returns a new ad object.
                AdData adData = (AdData) extras[0];
                AkNativeSplashAdAdapter nativeSplashAdListener = new AkNativeSplashAdAdapter(adData);
                return new TorchNativeSplashAd(nativeSplashAdListener);
            }
        }
        return null;
    }

    /**
     * Builds AdData from ad JSON for key 1 (AkAdData) or key 2 (GdtAdFactory) only when that
     * platform's switch is on. Other keys, a disabled switch, or any Throwable from construction,
     * which is logged, all give null. For example, key 2 with isGdtApiEnabled() false returns null
     * without parsing.
     */
    public static AdData createAdBean(int key, JSONObject admsg) {
        switch (key) {
            case 1:
                try {
                    return AdSdkSwitch.isAkEnabled() ? new AkAdData(admsg) : null;
                } catch (Throwable e) {
                    Logger.error(e);
                }
                break;
            case 2:
                try {
                    return AdSdkSwitch.isGdtApiEnabled() ? new GdtAdFactory(admsg) : null;
                } catch (Throwable e) {
                    Logger.error(e);
                }
                break;
        }
        return null;
    }
}
