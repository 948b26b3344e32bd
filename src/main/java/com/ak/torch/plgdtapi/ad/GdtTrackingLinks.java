/*
 * Holds one ad's tracking URLs as lists, each read from a single field of the ad JSON. Impression,
 * click and the three video lists are filled in the constructor with one entry each. The download,
 * install and activation lists start empty. On its first call, each of their getters adds
 * conversion_link from a copy of the JSON, so repeat calls return the same one-entry list.
 */
package com.ak.torch.plgdtapi.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ak.torch.core.link.BaseAdLinkInfo;

public final class GdtTrackingLinks extends BaseAdLinkInfo {
    public List<String> impressionLinks;
    public List<String> clickLinks;

    public List<String> downloadStartLinks;
    public List<String> downloadFinishLinks;
    public List<String> installStartLinks;
    public List<String> activateLinks;
    public List<String> installFinishLinks;

    public List<String> videoViewLinks = null;
    public List<String> videoViewAltLinks = null;
    public List<String> videoViewExtraLinks = null;

    public JSONObject rawJson;

    public GdtTrackingLinks(JSONObject adData) {
        super(adData);

        try {
            // The copy is made by reparsing the JSON text. A parse failure is swallowed and leaves
            // rawJson null.
            rawJson = new JSONObject(adData.toString());
        } catch (JSONException e) {
        }

        impressionLinks = new ArrayList<>();
        // optString yields an empty string for a missing key, so each of these lists holds exactly
        // one entry; GdtNativeAd relies on index 0 of the click list.
        impressionLinks.add(adData.optString("impression_link"));

        clickLinks = new ArrayList<>();
        clickLinks.add(adData.optString("click_link"));

        downloadStartLinks = new ArrayList<>();
        downloadFinishLinks = new ArrayList<>();
        installStartLinks = new ArrayList<>();
        activateLinks = new ArrayList<>();
        installFinishLinks = new ArrayList<>();

        videoViewLinks = new ArrayList<>();
        // The start, progress and complete video lists all take video_view_link, so the three
        // video stages report to the same URL.
        videoViewLinks.add(adData.optString("video_view_link"));

        videoViewAltLinks = new ArrayList<>();
        videoViewAltLinks.add(adData.optString("video_view_link"));

        videoViewExtraLinks = new ArrayList<>();
        videoViewExtraLinks.add(adData.optString("video_view_link"));
    }

    @Override
    public List<String> getImpressionLinks() {
        return impressionLinks;
    }

    @Override
    public List<String> getClickLinks() {
        return clickLinks;
    }

    @Override
    public List<String> getDownloadStartLinks() {
        // The URL is added only while the list is empty, so it is added once however many times
        // this getter runs. The install, activate and finish getters below follow the same rule.
        if (downloadStartLinks.size() == 0)
            downloadStartLinks.add(rawJson.optString("conversion_link"));

        return downloadStartLinks;
    }

    @Override
    public List<String> getDownloadFinishLinks() {
        if (downloadFinishLinks.size() == 0)
            downloadFinishLinks.add(rawJson.optString("conversion_link"));

        return downloadFinishLinks;
    }

    @Override
    public List<String> getInstallStartLinks() {
        if (installStartLinks.size() == 0)
            installStartLinks.add(rawJson.optString("conversion_link"));

        return installStartLinks;
    }

    @Override
    public List<String> getInstallFinishLinks() {
        if (installFinishLinks.size() == 0)
            installFinishLinks.add(rawJson.optString("conversion_link"));

        return installFinishLinks;
    }

    @Override
    public List<String> getActivateLinks() {
        if (activateLinks.size() == 0)
            activateLinks.add(rawJson.optString("conversion_link"));

        return activateLinks;
    }

    @Override
    public List<String> getVideoStartLinks() {
        return videoViewLinks;
    }

    @Override
    public List<String> getVideoProgressLinks() {
        return videoViewAltLinks;
    }

    @Override
    public List<String> getVideoCompleteLinks() {
        return videoViewExtraLinks;
    }
}
