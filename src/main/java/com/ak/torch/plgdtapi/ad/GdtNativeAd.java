/*
 * Wraps one ad JSON object as an AdObject. The constructor first checks that the ad has an image
 * or a video, then copies title, images, size and interaction kind into an AdMaterial. Tracking
 * links, the unique key, the ad id and download info are built on first request and cached in
 * fields. getUniqueKey and getDownloadInfo both read the first click link through getLinkInfo.
 * Link clicks, download discovery and app activation each send a TrackingEvent over those links,
 * while the show, close, pause, resume, destroy, motion and download-status callbacks do nothing.
 */
package com.ak.torch.plgdtapi.ad;

import android.text.TextUtils;

import com.ak.base.codec.HashUtil;
import com.ak.base.utils.JsonUtil;
import com.ak.torch.base.bean.AdContext;
import com.ak.torch.base.bean.AdDownloadInfo;
import com.ak.torch.base.bean.AdExtra;
import com.ak.torch.base.bean.AdLinkInfo;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.bean.AdObject;
import com.ak.torch.core.key.AdKeyUtil;
import com.ak.torch.tracking.event.TrackingEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GdtNativeAd implements AdObject {
    public JSONObject adJson;
    public GdtTrackingLinks links;
    public AdDownloadInfo downloadInfo;
    public AdMaterial material;
    /**
     * Filled by getUniqueKey on first use; empty or null means it has not been built yet.
     */
    public String cachedKey;
    public String adId = "";
    public AdContext adContext;
    /**
     * 0:打开  1:下载
     */
    public int interactType;

    public GdtNativeAd(JSONObject adInfo, AdContext context) throws JSONException {
        adJson = adInfo;
        adContext = context;
        // Validation runs before any material is built. Input with no img_url, no video_url and
        // fewer than three usable img_list entries throws JSONException, and no object is created.
        checkAdInfo();

        material = new AdMaterial();
        material.setTitle(adInfo.optString("title"));
        material.setImageUrl(adInfo.optString("img_url"));
        material.setDescription(adInfo.optString("description"));
        material.setSecondImageUrl(adInfo.optString("img2_url"));

        // Each plain URL string in img_list is wrapped as an object with key url, so ["a","b"]
        // becomes [{"url":"a"},{"url":"b"}]; a missing list leaves an empty array.
        JSONArray orginImgs = adInfo.optJSONArray("img_list");
        JSONArray realImgs = new JSONArray();
        if (orginImgs != null) {
            for (int i = 0; i < orginImgs.length(); i++) {
                String ima = orginImgs.getString(i);
                JSONObject sb = new JSONObject();
                sb.put("url", ima);

                realImgs.put(sb);
            }
        }
        material.setImageList(realImgs);

        // Source 2 matches what getAdSource returns and the source passed to AdKeyUtil in
        // getUniqueKey.
        material.setAdSource(2);
        material.setSourceName("广点通");
        material.setSourceLogo("http://img.example/d/jh/icon/gdt.png");
        material.setVideoUrl(adInfo.optString("video_url"));

        material.setWidth(adInfo.optInt("img_width"));
        material.setHeight(adInfo.optInt("img_height"));

        // Only crt_type 20 replaces the image width and height with the video width, height and
        // duration. A missing crt_type reads as -1 and keeps the image size, and missing numbers
        // read as 0.
        if (adInfo.optInt("crt_type", -1) == 20) {
            material.setWidth(adInfo.optInt("video_width"));
            material.setHeight(adInfo.optInt("video_height"));
            material.setDuration(adInfo.optInt("video_duration"));
        }

        // Only "0" and "1" set a type and action text. Any other value, or an empty or missing
        // one, leaves interactType at -1 with no action text.
        String interactKey = adInfo.optString("interact_type");
        interactType = -1;
        if (!TextUtils.isEmpty(interactKey)) {
            if (interactKey.equals("0")) {
                interactType = 0;
                material.setActionText("打开");
            } else if (interactKey.equals("1")) {
                interactType = 1;
                material.setActionText("下载");
            }
        } else {
            interactType = -1;
        }
    }


    /**
     * When both img_url and video_url are empty, img_list must hold at least three entries and the
     * first three must be non-empty; entries past the third are not checked. Either URL alone
     * passes.
     */
    private void checkAdInfo() throws JSONException {
        if (adJson == null)
            throw new JSONException("no ad_info");

        String img_url = adJson.optString("img_url");
        JSONArray imgs = adJson.optJSONArray("img_list");
        String video_url = adJson.optString("video_url");

        if (TextUtils.isEmpty(img_url) && TextUtils.isEmpty(video_url)) {
            if (imgs == null || imgs.length() < 3)
                throw new JSONException("no image");

            for (int i = 0; i < 3; i++) {
                if (TextUtils.isEmpty(imgs.getString(i)))
                    throw new JSONException("no imgs content");
            }
        }
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public int getEcpm() {
        return adJson.optInt("ecpm", -1);
    }

    public int getRelationTarget() {
        return adJson.optInt("relation_target", 0);
    }

    @Override
    public String getUniqueKey() {
        // The key combines source 2, the first click link followed by the ad space id and request
        // id, and interactType. It is cached, so later context changes do not alter it. The click
        // list from GdtTrackingLinks always holds one entry.
        if (TextUtils.isEmpty(cachedKey))
            cachedKey = AdKeyUtil.createKey(2, getLinkInfo().getClickLinks().get(0) + adContext.getAdSpaceId() + adContext.getRequestId(), interactType);

        return cachedKey;
    }

    @Override
    public int getInteractType() {
        return interactType;
    }

    @Override
    public int getAdSource() {
        return 2;
    }

    @Override
    public String getDownloadKey() {
        // Without a package name the unique key is used. Otherwise the key is gdtdl_ plus the
        // package, so com.x gives gdtdl_com.x and ads for the same app share one key. This call
        // may build the download info as a side effect.
        if (TextUtils.isEmpty(getDownloadInfo().packageName))
            return getUniqueKey();

        return "gdtdl_" + getDownloadInfo().packageName;
    }

    @Override
    public int getAdSpaceType() {
        return adContext.getAdSpaceType();
    }

    @Override
    public AdLinkInfo getLinkInfo() {
        // Links are built from adJson once and then shared by every tracking event and key.
        if (links == null) {
            links = new GdtTrackingLinks(adJson);
        }

        return links;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        return adJson.optString("customized_invoke_url", "");
    }

    @Override
    public boolean isApiAd() {
        return true;
    }

    @Override
    public boolean isTemplateAd() {
        return false;
    }

    @Override
    public void onDownloadFound() {
        new TrackingEvent(51, getLinkInfo()).send();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String processUrl(String url) {
        return url;
    }

    @Override
    public void onMotionAction(int motionAction) {

    }

    @Override
    public void onAppActivated(boolean isComplete, int downloadChannel, String linkUrl) {
        // An event is sent on every activation, and a second one follows only when isComplete is
        // true; downloadChannel and linkUrl are not used.
        new TrackingEvent(73, getLinkInfo()).send();

        if (isComplete)
            new TrackingEvent(71, getLinkInfo()).send();
    }

    @Override
    public void onLinkClick(int linkClickResult) {
        new TrackingEvent(42, getLinkInfo()).send();
    }

    @Override
    public void onOtherLinkClick(int linkClickType) {
        new TrackingEvent(43, getLinkInfo()).send();
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {

    }

    @Override
    public boolean isLocalAd() {
        return false;
    }

    @Override
    public AdMaterial getMaterial() {
        return material;
    }

    @Override
    public String getAdId() {
        // A non-empty server ad_id is cached and returned unhashed. Otherwise the title, or
        // failing that the description, is hashed and cached; with neither, the empty id itself is
        // hashed.
        if (TextUtils.isEmpty(adId)) {
            // 服务端下发的 ad_id 直接使用，否则由标题或描述生成
            if (!TextUtils.isEmpty(adJson.optString("ad_id", "")))
                return adId = adJson.optString("ad_id", "");
            else if (!TextUtils.isEmpty(material.getTitle()))
                adId = material.getTitle();
            else if (!TextUtils.isEmpty(material.getDescription()))
                adId = material.getDescription();

            adId = HashUtil.hash(adId);
        }

        return adId;
    }

    @Override
    public AdExtra getExtra() {
        return null;
    }


    @Override
    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public AdDownloadInfo getDownloadInfo() {
        // Built on first call unless setDownloadInfo supplied one earlier. The path is the first
        // click link and packageName comes from package_name; extra repeats both under the keys
        // path and app_pkg.
        if (downloadInfo == null) {
            downloadInfo = new AdDownloadInfo();
            downloadInfo.path = getLinkInfo().getClickLinks().get(0);
            downloadInfo.packageName = adJson.optString("package_name");

            JSONObject downloadExtra = new JSONObject();
            JsonUtil.put(downloadExtra, "path", downloadInfo.path);
            JsonUtil.put(downloadExtra, "app_pkg", downloadInfo.packageName);
            downloadInfo.extra = downloadExtra;
        }

        return downloadInfo;
    }
}
