/*
 * Wraps an SDK express ad as a TorchExpressAd. The constructor builds the tracking info, registers
 * this object as the ad's interaction and dislike callback, and creates a BaseNativeAdAdapter for
 * event reporting. render is passed to the SDK ad. The SDK calls back here, and a successful
 * render wraps the SDK view in a TorchNativeRootView kept as adView. Render, show, click and
 * dislike callbacks go to the optional host listener and to the event helper, so getAdView returns
 * null until a render succeeds.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.view.View;

import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.bean.TrackInfo;
import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.adapter.BaseNativeAdAdapter;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.util.AdHashUtil;
import com.ak.torch.core.view.TorchNativeRootView;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.lang.ref.WeakReference;

public class CSJExpressActAdapter implements
        TorchExpressAd, TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.ExpressAdInteractionListener {
    public WeakReference<Activity> activityRef;
    public TorchExpressInteractionListener<TorchExpressAd> adInteractionListener;
    public BaseNativeAdAdapter adEventHelper;
    public TTNativeExpressAd expressAd;
    public TorchNativeRootView adView;
    public int adType;
    public AdInfo adBean;

    //获取ecpm
    @Override
    public int getZjs() {
        return -1;
    }

    @Override
    public TrackInfo getTk() {
        return tk;
    }

    public TrackInfo tk;

    /**
     * activityRef is read at once for the dislike callback, so a cleared reference hands null to
     * the SDK.
     */
    public CSJExpressActAdapter(AdInfo adInfo, TTNativeExpressAd expressAd, int mAdType, WeakReference<Activity> activityRef) {
        //创建tk
        TrackInfo tk = TrackInfo.create(adInfo);
        tk.setAdType(mAdType);
        // The current time is mixed into the hash along with the ad key, so two adapters for the
        // same ad key created at different times get different hashes.
        tk.setAdHash(AdHashUtil.createHash(adInfo.getAdKey(), String.valueOf(TimeUtils.currentTime()), -1));
        //原始广告信息
        AdMaterial material = new AdMaterial();
        tk.setZjs(getZjs());
        tk.setMaterial(material);
        tk.setExtraInfo(adInfo.getExtraInfo());
        this.tk = tk;
        this.activityRef = activityRef;
        this.expressAd = expressAd;
        adBean = adInfo;
        // Both registrations point at this object, which is how the SDK's render, show, click and
        // dislike events reach the methods below.
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(activityRef.get(), this);
        // Must come after this.tk is assigned, because getTk() reads the field and would otherwise
        // pass null to the helper.
        adEventHelper = new BaseNativeAdAdapter(adInfo.getAdPlaceSetting(), getTk(), 0);
        adType = mAdType;
    }

    @Override
    public void render() {
        expressAd.render();
    }

    @Override
    public void destroy() {
        expressAd.destroy();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Builds a new root view on each successful render, replacing any earlier one. The helper
        // is told before the host listener.
        adView = new TorchNativeRootView(this.activityRef.get());
        adView.addView(view);
        adEventHelper.onAdRenderSuccess(adView, 143, 0);
        if (null != adInteractionListener) {
            adInteractionListener.onAdRenderSuccess(this, adView);
        }
    }

    /**
     * An overload with the SDK view's concrete type and the same body, not an interface override.
     */
    public void onRenderSuccess(NativeExpressView view, float width, float height) {
        adView = new TorchNativeRootView(this.activityRef.get());
        adView.addView(view);
        adEventHelper.onAdRenderSuccess(adView, 143, 0);
        if (null != adInteractionListener) {
            adInteractionListener.onAdRenderSuccess(this, adView);
        }
    }

    /**
     * The listener receives the code first and the message second, the reverse of the SDK's
     * argument order. The listener here is told before the helper, unlike on success.
     */
    @Override
    public void onRenderFail(View view, String s, int i) {
        if (null != adInteractionListener) {
            adInteractionListener.onAdRenderFailed(i, s);
        }
        adEventHelper.onAdRenderFailed(view, 144, 0);
    }

    public void onRenderFail(NativeExpressView view, String s, int i) {
        if (null != adInteractionListener) {
            adInteractionListener.onAdRenderFailed(i, s);
        }
        adEventHelper.onAdRenderFailed(view, 144, 0);
    }

    /**
     * The helper records the show twice, through onAdShowed and onAdShowedOther, both with the
     * SDK-supplied view.
     */
    @Override
    public void onAdShow(View view, int i) {
        if (null != adInteractionListener) {
            adInteractionListener.onAdShow(this);
        }
        adEventHelper.onAdShowed(view, false, 0);
        adEventHelper.onAdShowedOther(view, false, 0);
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (null != adInteractionListener) {
            adInteractionListener.onAdClick(this);
        }
        adEventHelper.onAdClick(activityRef.get(), view);
    }

    /**
     * Any dislike choice counts as a close; the helper gets close type 1 before the listener is
     * told. onCancel below does nothing, so dismissing the dialog leaves the ad open.
     */
    @Override
    public void onSelected(int i, String s) {
        adEventHelper.onAdClosed(1);
        if (null != adInteractionListener) {
            adInteractionListener.onAdClose(this);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void setAdInteractionListener(TorchExpressInteractionListener<TorchExpressAd> adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    @Override
    public String getTorchAdSpaceId() {
        return adBean.getTorchAdSpaceId();
    }

    @Override
    public String getAdSourceSpaceId() {
        return adBean.getAdPlaceSetting().adSourceSpaceId;
    }
}
