/*
 * Factory that turns a provider key, app id and extra Bundle into a GdtAdConfig, passing all three
 * straight to its constructor.
 */
package com.sdk.ad.gdt;

import android.os.Bundle;

import ad.api.AdConfigFactory;
import ad.config.AdSourceConfig;
import ad.gdt.config.GdtAdConfig;

public class GDTConfigImpl implements AdConfigFactory {

    @Override
    public AdSourceConfig createAdConfig(String providerKey, String appId, Bundle extra) {
        return new GdtAdConfig(providerKey, appId, extra);
    }
}
