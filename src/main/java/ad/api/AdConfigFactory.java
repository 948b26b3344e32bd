/*
 * Builds a provider-specific ad source config from a scene, a code id and extra Bundle data.
 */
package ad.api;

import android.os.Bundle;

import ad.config.AdSourceConfig;

public interface AdConfigFactory {
    AdSourceConfig createAdConfig(String scene, String codeId, Bundle data);
}
