/*
 * Base for the CSJ loaders that hold the source config and report provider "csj" with the config's
 * code id, or null when the config is null.
 */
package app.ad.csj;

import com.sdk.ad.csj.config.CSJAdSourceConfig;

import ad.api.AdIdentifiable;

public class CsjAdSource implements AdIdentifiable {

    public CSJAdSourceConfig config;

    public CsjAdSource(CSJAdSourceConfig config) {
        this.config = config;
    }


    @Override
    public String getAdProvider() {
        return "csj";
    }

    @Override
    public String getCodeId() {
        return config == null ? null : config.getCodeId();
    }
}
