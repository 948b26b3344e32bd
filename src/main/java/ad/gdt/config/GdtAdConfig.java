package ad.gdt.config;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.ad.resource.AdResources;
import ad.config.AdSourceConfig;
import app.util2.DisplayUtils;

/**
 * GDT source config whose fields are filled from an optional Bundle; with a null bundle the
 * superclass defaults stay.
 */
public class GdtAdConfig extends AdSourceConfig {
    public GdtAdConfig(String codeId, String sceneName, Bundle bundle) {
        super("gdt", codeId, sceneName);
        if (bundle != null) {
            this.mAdPosType = bundle.getInt("ad_pos_type", 1);
            this.mAdWidth = bundle.getInt("ad_width", 0);
            // A missing or non-positive width falls back to MATCH_PARENT, for example ad_width=0
            // gives match parent.
            if (this.mAdWidth <= 0) {
                this.mAdWidth = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            this.mAdHeight = bundle.getInt("ad_height", 0);
            // A missing or non-positive height falls back to WRAP_CONTENT.
            if (this.mAdHeight <= 0) {
                this.mAdHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            // 开屏超时时间在此处读取但不保存
            bundle.getInt("splash_timeout", 5 * 1000);
            this.mCardType = bundle.getInt("card_type", 1);
            this.mAdCount = bundle.getInt("ad_count", 1);
            this.mFilterDuplication = bundle.getInt("filterDuplication", 0);
            this.mCardTitle = bundle.getString("card_title");
            this.isOnlyApp = bundle.getBoolean("only_app");
            // Missing min_show_ad_count reads as 0, and missing only_app reads as false.
            this.mMinAdShowCount = bundle.getInt("min_show_ad_count");
        }
    }

    @Override
    public int getAdLogoResId() {
        return AdResources.gdt_ad_logo;
    }

    @Override
    public int[] getAdLogoSize() {
        // The logo size is 35x11 dp converted to pixels on every call, so it follows the current
        // display density.
        final int[] ADLOGO_SIZE = new int[]{
                DisplayUtils.dp2px(35.0F), DisplayUtils.dp2px(11.0F)
        };
        return ADLOGO_SIZE;
    }

}
