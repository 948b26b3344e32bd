/*
 * Requests feed ads through TTAdSdk and turns each returned TTFeedAd into a TorchNativeAd that
 * carries its own AdMaterial and AdRequestInfo. request() runs the shared CSJConfig setup in an
 * async task, and its continuation calls loadAd() only when CSJConfig.isCSJInit is set. loadAd()
 * registers this object as the FeedAdListener, so the SDK answers through onFeedAdLoad or onError.
 * Success and failure reach the listener by the same thread rule: on the main looper the callback
 * is posted through ListenerRegistry.post, and on any other thread it runs directly.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.os.Looper;
import android.text.TextUtils;

import com.ak.base.app.AppContext;
import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.base.log.Logger;
import com.ak.base.utils.JsonUtil;
import com.ak.base.utils.TimeUtil;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.bean.AdRequestInfo;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.config.settings.AdSettings;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.util.AdHashUtil;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.ak.torch.plcsjsdk.adapter.act.CSJNativeAdapterImpl;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注释：穿山甲信息流请求
 */
public class CSJNativeRequestAdapter implements AdRequest, TTAdNative.FeedAdListener {
    public TTAdNative adNative;
    /**
     * Receives the converted ads as one list; when null, both results and errors are dropped.
     */
    public AdListener<List<TorchNativeAd>> listener;
    public AdInfo adConfig;

    public CSJNativeRequestAdapter(AdInfo adConfig, AdListener<List<TorchNativeAd>> listener) {
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public void request() {
        Logger.log("CSJNativeRequestAdapter need request");
        ListenerRegistry.runAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (CSJConfig.isCSJInit) {
                    return null;
                }
                // Runs only when CSJConfig.isCSJInit is not yet set; the continuation reads the
                // flag again, so a failed init becomes onError instead of a load.
                CSJConfig.init(adConfig.getSettings().getContext(), adConfig);
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Void then(ListenerRegistry<Void> task) {
                if (CSJConfig.isCSJInit) {
                    loadAd();
                } else {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }

    private void loadAd() {
        Logger.log("CSJNativeRequestAdapter request");
        adNative = TTAdSdk.getAdManager().createAdNative(AppContext.get());
        String plId = adConfig.getPlacement().getSpaceId();
        // The AdNative is created before this check, but an empty space id still stops before
        // loadFeedAd is called.
        if (TextUtils.isEmpty(plId)) {
            onError(11090000, "配置请求的广告位为空");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(plId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adConfig.getAdCount(3))
                .build();
        adNative.loadFeedAd(adSlot, this);
    }


    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            // On the main looper the failure is posted through ListenerRegistry.post instead of
            // being called inline; on any other thread listener.onFail runs immediately.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ListenerRegistry.post(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        listener.onFail(code, msg);
                        return null;
                    }
                });
            } else {
                this.listener.onFail(code, msg);
            }
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // Null or empty results are reported with code 9, not the code used for init failures.
        if (ads == null || ads.isEmpty()) {
            onError(9, "穿山甲 无广告");
            return;
        }
        final List<TorchNativeAd> nativeAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            TTFeedAd ad = ads.get(i);

            AdSettings settings = adConfig.getSettings();

            AdMaterial mtr = new AdMaterial();
            mtr.setButtonText(ad.getButtonText()); //行动按钮文字
            List<TTImage> imageList = ad.getImageList(); //图片列表

            // Image modes 2 and 3 keep the first valid image with its size, and 4 needs at least
            // three images. Mode 5 only stores a hint text in the video URL, and any other mode
            // leaves the image fields unset.
            switch (ad.getImageMode()) {
                case 3: //取第一张图
                    if (null != imageList && imageList.size() > 0) {
                        TTImage image = imageList.get(0);
                        if (image != null && image.isValid()) {
                            mtr.setImageUrl(image.getImageUrl());
                            mtr.setWidth(image.getWidth());
                            mtr.setHeight(image.getHeight());
                        }
                    }
                    break;
                case 2: //取第一张图
                    if (null != imageList && imageList.size() > 0) {
                        TTImage image = imageList.get(0);
                        if (image != null && image.isValid()) {
                            mtr.setImageUrl(image.getImageUrl());
                            mtr.setWidth(image.getWidth());
                            mtr.setHeight(image.getHeight());
                        }
                    }
                    break;
                case 5: //视频广告
                    mtr.setVideoUrl("CSJ视频请使用TorchNativeAd的getNativeAdVideoView接口获取视频播放View");
                    break;
                case 4: //取前三张图
                    // With fewer than three images nothing is set. Otherwise each valid image adds
                    // a {"url": ...} object, so three images with the second invalid give an array
                    // of two. Width and height come from the first image, and only when it is
                    // valid.
                    if (null != imageList && imageList.size() > 2) {
                        TTImage image1 = imageList.get(0);
                        TTImage image2 = imageList.get(1);
                        TTImage image3 = imageList.get(2);
                        JSONArray array = new JSONArray();
                        if (image1 != null && image1.isValid()) {
                            JSONObject json1 = new JSONObject();
                            JsonUtil.put(json1, "url", image1.getImageUrl());
                            array.put(json1);
                            mtr.setWidth(image1.getWidth());
                            mtr.setHeight(image1.getHeight());
                        }
                        if (image2 != null && image2.isValid()) {
                            JSONObject json2 = new JSONObject();
                            JsonUtil.put(json2, "url", image2.getImageUrl());
                            array.put(json2);
                        }
                        if (image3 != null && image3.isValid()) {
                            JSONObject json3 = new JSONObject();
                            JsonUtil.put(json3, "url", image3.getImageUrl());
                            array.put(json3);
                        }
                        mtr.setImages(array);
                    }
                    break;
            }
            mtr.setDescription(ad.getDescription()); //描述

            mtr.setSourceName("穿山甲");
            mtr.setSourceId(9);
            mtr.setTitle(ad.getTitle()); //标题
            mtr.setLogoUrl("http://static.example/icon/csj.png");

            // The icon URL is set only when the SDK returns a valid icon; otherwise the material
            // has no icon URL.
            if (null != ad.getIcon() && ad.getIcon().isValid()) {
                mtr.setIconUrl(ad.getIcon().getImageUrl());
            }

            //穿山甲交互类型转换为点击行为
            int clickActtion;
            // Maps the SDK interaction type to the click action used below: 0 becomes -1, 2 stays
            // 2, 4 becomes 1, and every other value becomes 0.
            switch (ad.getInteractionType()) {
                case 0:
                    clickActtion = -1;
                    break;
                case 2:
                    clickActtion = 2;
                    break;
                case 4:
                    clickActtion = 1;
                    break;
                default:
                    clickActtion = 0;
                    break;
            }

            // The second argument joins the description and the current time as text. For example,
            // description "abc" at time 123 gives "abc123", and a null description gives
            // "null123".
            String requestHash = AdHashUtil.generate(adConfig.getSpaceKey(), mtr.getDescription() + TimeUtil.now(), clickActtion);
            AdRequestInfo requestInfo = AdRequestInfo.from(adConfig);
            requestInfo.setRequestExtra(adConfig.getRequestExtra());
            requestInfo.setIndex(i);
            // Every ad shares the placement's request extra and ext info but gets its own index,
            // hash, material and click action; flag is fixed at -1.
            requestInfo.setRequestHash(requestHash).setMaterial(mtr).setExtInfo(adConfig.getExtInfo()).setFlag(-1).setClickAction(clickActtion);
            // Each adapter receives the same settings object read from adConfig, with 0 as its
            // third argument.
            final CSJNativeAdapterImpl csjNativeAdapter = new CSJNativeAdapterImpl(settings, requestInfo, 0, ad);
            TorchNativeAd nativeAd = new TorchNativeAd(csjNativeAdapter);
            // The raw TTFeedAd is kept on the wrapper as well as inside the adapter.
            nativeAd.setOriginal(ad);
            nativeAds.add(nativeAd);

        }

        if (nativeAds.size() > 0) {
            if (listener != null) {
                // Same thread rule as onError: posted when on the main looper, called inline
                // elsewhere.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ListenerRegistry.post(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            listener.onSuccess(new AdListener.Result(nativeAds));
                            return null;
                        }
                    });
                } else {
                    listener.onSuccess(new AdListener.Result(nativeAds));
                }
            }
        } else {
            onError(0, "穿山甲 无广告");
        }
    }

}
