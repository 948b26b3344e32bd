/*
 * Factory that turns a provider key, app id and extra Bundle into a SearchAdConfig, handing all
 * three to its constructor unchanged.
 */
package com.sdk.ad.searchad;

import android.os.Bundle;

import ad.api.AdConfigFactory;
import ad.config.AdSourceConfig;
import ad.search.SearchAdConfig;

public class SearchConfigImpl implements AdConfigFactory {

    @Override
    public AdSourceConfig createAdConfig(String providerKey, String appId, Bundle extra) {
        return new SearchAdConfig(providerKey, appId, extra);
    }
}
