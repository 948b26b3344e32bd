/*
 * Builds the searchad source config from the bundle AdSlotState fills, with card type and ad count
 * defaulting to 1; filterDuplication is not among those keys, so from that path it stays 0.
 */
package ad.search;

import android.os.Bundle;

import ad.config.AdSourceConfig;
import kotlin.jvm.internal.Intrinsics;

public final class SearchAdConfig extends AdSourceConfig {
    public SearchAdConfig(String sceneId, String codeId, Bundle data) {
        super("searchad", sceneId, codeId);

        Intrinsics.checkParameterIsNotNull(data, "data");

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
}
