package com.sdk.ad.baidu;

import android.os.Bundle;

import ad.api.AdConfigFactory;
import ad.baidu.config.BaiduAdConfig;
import ad.config.AdSourceConfig;

/**
 * Factory that turns a scene, code id and extra into a BaiduAdConfig.
 */
public class BaiduConfigImpl implements AdConfigFactory {

    @Override
    public AdSourceConfig createAdConfig(String sceneId, String codeId, Bundle extra) {
        return new BaiduAdConfig(sceneId, codeId, extra);
    }
}
