/*
 * Factory that builds a CSJAdSourceConfig, passing the provider name, ad position id and extras
 * Bundle straight to its constructor.
 */
package com.sdk.ad.csj;

import android.os.Bundle;

import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.config.AdSourceConfig;
import ad.api.AdConfigFactory;

public class CSJConfigImpl implements AdConfigFactory {

    @Override
    public AdSourceConfig createAdConfig(String provider, String adPosId, Bundle extra) {
        return new CSJAdSourceConfig(provider, adPosId, extra);
    }

}
