/*
 * Builds the ad source configuration list for one scene from a fixed set of display and reward
 * settings. The factory comes from the shared AdConfigManager.
 */
package app.ads2;

import android.os.Bundle;

import ad.AdConfigManager;
import ad.api.AdConfigFactory;
import ad.config.AdSourceConfig;

import java.util.ArrayList;
import java.util.List;

public class AdConfigProvider {

    /**
     * Always returns a list of exactly one element. That element is null when no factory is
     * registered under "csj", so callers must check the entry, not just the list.
     */
    public List<AdSourceConfig> getSceneConfigs() {
        List<AdSourceConfig> adSourceConfigList = new ArrayList<>();
        // Fixed settings passed unchanged to the factory: a 1080 by 1920 portrait size, a reward
        // amount of 1, position type 5 and deeplink support.
        Bundle mpInfo = new Bundle();
        mpInfo.putInt("ad_width", 1080);
        mpInfo.putInt("ad_height", 1920);
        mpInfo.putString("reward_name", "\u788e\u7247");
        mpInfo.putInt("reward_amount", 1);
        mpInfo.putString("reward_user_id", "user123");
        mpInfo.putInt("ad_pos_type", 5);
        mpInfo.putString("media_extra", "media_extra");
        mpInfo.putInt("orientation", 1);
        mpInfo.putBoolean("support_deeplink", true);

        final String codeId = "YOUR_AD_CODE_ID";

        // The factory is looked up by platform key. "csj" is also the only platform that
        // AdPlatformCallback.initSdk acts on.
        AdConfigFactory adConfig = AdConfigManager.getInstance().factories.get("csj");
        AdSourceConfig adSourceConfig = adConfig == null ? null : adConfig.createAdConfig("settings_wallpaper_ring", codeId, mpInfo);
        adSourceConfigList.add(adSourceConfig);
        return adSourceConfigList;
    }
}
