/*
 * Starts an express (feed) ad load. request() runs a NativeAdRequest for the stored AdInfo, and an
 * ExpressListCallback turns the native results into express ads for the stored listener. The
 * static getters give that callback the loader's bean, activity reference and listener.
 */
package com.ak.torch.plgdtapi.adloader;

import android.app.Activity;

import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.core.request.AdRequest;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流广告加载器
 *
 */
public final class ExpressAdLoader implements AdRequest {

    public AdInfo bean;
    /**
     * Held weakly so a pending request does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    public AdListener<List<TorchExpressAd>> callback;

    public ExpressAdLoader(Activity activity, AdInfo bean, AdListener callback) {
        this.bean = bean;
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    public static AdInfo getBean(ExpressAdLoader loader) {
        return loader.bean;
    }

    public static WeakReference getActivityRef(ExpressAdLoader loader) {
        return loader.activityRef;
    }

    public static AdListener getCallback(ExpressAdLoader loader) {
        return loader.callback;
    }

    /**
     * Each call builds a new NativeAdRequest, so calling again issues another independent request
     * with its own retry count.
     */
    @Override
    public void request() {
        new NativeAdRequest(bean, new ExpressListCallback(this)).request();
    }
}
