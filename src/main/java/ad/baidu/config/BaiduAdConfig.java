/*
 * Builds a Baidu ad source config by reading request and layout options from a Bundle. It also
 * supplies the Baidu logo drawable and the logo's size in pixels.
 */
package ad.baidu.config;

import android.os.Bundle;

import ad.baidu.BaiduDrawables;
import ad.config.AdSourceConfig;
import app.util2.DisplayUtils;

public final class BaiduAdConfig extends AdSourceConfig {
    /**
     * data must be non-null. Missing keys fall back to the defaults shown; ad_pos_type and
     * min_show_ad_count become 0, card_title becomes null and only_app becomes false.
     */
    public BaiduAdConfig(String scene, String codeId, Bundle data) {
        super("baidu", scene, codeId);
        mCardType = data.getInt("card_type", 1);
        mAdCount = data.getInt("ad_count", 1);
        mFilterDuplication = data.getInt("filterDuplication", 0);
        mAdPosType = data.getInt("ad_pos_type");
        mAdWidth = data.getInt("ad_width", 0);
        mAdHeight = data.getInt("ad_height", 0);
        mCardTitle = data.getString("card_title");
        isOnlyApp = data.getBoolean("only_app");
        mMinAdShowCount = data.getInt("min_show_ad_count");
    }

    @Override
    public int getAdLogoResId() {
        return BaiduDrawables.baidu_ad_logo;
    }

    @Override
    public int[] getAdLogoSize() {
        // Returns {15dp, 14dp}, each converted to pixels for the current display density.
        return new int[]{DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(14.0F)};
    }
}
