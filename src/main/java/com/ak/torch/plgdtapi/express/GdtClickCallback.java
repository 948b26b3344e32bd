/*
 * Receives the outcome of a ClickHandler started by GdtNativeAdapterImpl.onAdClick. A plain resume
 * hands the click to the adapter's three-argument onAdClick. A conversion link first rewrites the
 * ad's stored click data and refreshes its cache entry, then does the same.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;

import com.ak.base.utils.JsonUtil;
import com.ak.torch.action.track.ClickHandler;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.core.cache.AdBeanCache;

/**
 * Description
 * <pre>
 * gdt点击回调
 * 用来回调gdt的sdk的判断结果
 * </pre>
 *
 */
public final class GdtClickCallback implements ClickHandler.ClickCallback {
    public GdtNativeAdapterImpl adapter;
    public Activity activity;
    public int requestCode;
    public ActionCallBack callBack;

    public GdtClickCallback(GdtNativeAdapterImpl adapter, Activity activity, int requestCode, ActionCallBack callBack) {
        this.adapter = adapter;
        this.activity = activity;
        this.requestCode = requestCode;
        this.callBack = callBack;
    }

    @Override
    public void resumeClick() {
        GdtNativeAdapterImpl.performClick(adapter, activity, requestCode, callBack);
    }

    @Override
    public void onConversionLink(String conversionLink, String clickId) {
        // Replaces the __CLICK_ID__ placeholder in the extra JSON's conversion_link with the click
        // id; for example "a__CLICK_ID__b" with clickId "42" becomes "a42b".
        JsonUtil.put(adapter.plItem.getExtraJson(), "conversion_link", adapter.plItem.getExtraJson().optString("conversion_link").replace("__CLICK_ID__", clickId));
        // Both the click link's path and its extra JSON get the conversion link, so readers of
        // either see the same value.
        adapter.plItem.getInfo().getClickLinkInfo().path = conversionLink;
        JsonUtil.put(adapter.plItem.getInfo().getClickLinkInfo().extra, "path", conversionLink);
        // Refreshed before the click runs, so the cache holds the rewritten links.
        AdBeanCache.refresh(adapter.plItem);
        GdtNativeAdapterImpl.performConvertedClick(adapter, activity, requestCode, callBack);
    }
}
