package com.sdk.ad.searchad.config;

import ad.config.AdProviderConfig;

/**
 * Provider config for "searchad": the app key is the base URL of the ad server, m2 the user code
 * that click URLs carry.
 */
public class SearchAdAppConfig extends AdProviderConfig {
    public String mM2;

    public SearchAdAppConfig(String appKey, String appName, String m2) {
        super("searchad", appKey, appName);
        mM2 = m2;
    }

    public String getM2() {
        return mM2;
    }
}
