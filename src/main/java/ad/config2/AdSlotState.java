/*
 * Pairs one parsed ad entry with per-scene counters for shows and clicks, both overall and within
 * the current loop, loaded from the ad_data preferences under keys built from the scene id and the
 * entry's uuid. canShow and canClick compare those counters with the entry's intervals and caps,
 * buildAdConfig turns the entry into a provider-specific AdSourceConfig through the factory
 * registered for its source, and saveCounts writes the counters back under the same keys.
 */
package ad.config2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ad.AdConfigManager;
import ad.api.AdConfigFactory;
import ad.config.AdSourceConfig;
import app.storage.SdkUtils;

import org.json.JSONObject;

public class AdSlotState {
    public Context context;
    public String sceneId = null;

    public int adId = 0;
    public int showCount = 0;
    public int countInLoop = 0;
    public int clickCount = 0;
    public int clickInLoop = 0;

    public AdItemConfig config;

    public String showTimesKey = null;
    public String countInLoopKey = null;
    public String clickCountKey = null;
    public String clickInLoopKey = null;

    public AdSlotState(Context context, String sceneId, JSONObject json) {
        this.context = context;
        this.sceneId = sceneId;
        config = new AdItemConfig(json);
        adId = config.uuid;

        // Scene "home" with uuid 7 gives keys such as "home_7_showTimes"; entries with equal uuid
        // in one scene share counters.
        showTimesKey = new StringBuilder().append(sceneId).append("_").append(adId).append("_showTimes").toString();
        countInLoopKey = new StringBuilder().append(sceneId).append("_").append(adId).append("_countInLoop").toString();
        clickCountKey = new StringBuilder().append(sceneId).append("_").append(adId).append("_clickCount").toString();
        clickInLoopKey = new StringBuilder().append(sceneId).append("_").append(adId).append("_clickInLoop").toString();

        showCount = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getInt(showTimesKey, 0);
        countInLoop = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getInt(
                countInLoopKey, 0);
        clickCount = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getInt(
                clickCountKey, 0);
        clickInLoop = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getInt(
                clickInLoopKey, 0);
    }

    public boolean canShow() {
        // An entry that fails isValid reports showable here, while canClick reports it unusable.
        if (!isSupport()) {
            return true;
        }
        // Loop mode checks only clicks within the loop: with clickInterval 2, clickInLoop 1 gives
        // false and 2 gives true; a clickInterval of 0 always gives true.
        if (config.loopType > 0) {
            if (clickInLoop >= config.clickInterval) {
                return true;
            }
            return false;
        }

        // For a high-priority entry with a positive show cap, the slot is showable once a positive
        // click interval is met or once showCount reaches the cap.
        if (config.highlyPriority > 0 && config.showCount > 0) {
            if (config.clickInterval > 0 && clickInLoop >= config.clickInterval) {
                return true;
            }
            else {
                return showCount >= config.showCount;
            }
        }
        else {
            if (config.clickInterval > 0 && clickInLoop >= config.clickInterval) {
                return true;
            }
            // Otherwise shows within the loop decide: with playInterval 3, countInLoop 2 gives
            // false and 3 gives true.
            if (countInLoop >= config.playInterval) {
                return true;
            }
            return false;
        }
    }

    public boolean canClick() {
        if (!isSupport()) {
            return false;
        }
        if (config.loopType > 0) {
            // A cap of 0 or less means no limit; loop mode ignores the show cap.
            if (config.clickCount > 0 && clickCount >= config.clickCount) {
                return false;
            }
        }
        else {
            if (config.clickCount > 0 && clickCount >= config.clickCount) {
                return false;
            }
            if (config.showCount > 0 && showCount >= config.showCount) {
                return false;
            }
        }
        return true;
    }

    public boolean isSupport() {
        return config != null && config.isValid();
    }

    public AdSourceConfig buildAdConfig() {
        if (!isSupport()) {
            return null;
        }
        String adPosId = null;
        // The placement rotates with the show count: three ids and showCount 7 give index 1.
        int rotateIndex = showCount;
        if (config.posIds != null && config.posIds.size() > 0) {
            int rawSize = config.posIds.size();
            int index = rotateIndex % rawSize;
            adPosId = config.posIds.get(index);
        }

        if (TextUtils.isEmpty(adPosId)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Size is passed only when both limits are positive; otherwise csj entries get 640 by 320
        // and other sources get no size keys.
        if (config.maxAdHeight > 0 && config.maxAdWidth > 0) {
            bundle.putInt("ad_width", config.maxAdWidth);
            bundle.putInt("ad_height", config.maxAdHeight);
        }
        else {
            if (TextUtils.equals(config.adSource, "csj")) {
                bundle.putInt("ad_width", 640);
                bundle.putInt("ad_height", 320);
            }
        }
        // These keys are the ones SearchAdConfig reads back from the bundle.
        bundle.putInt("ad_pos_type", config.adType);
        bundle.putInt("card_type", config.viewTemplate);
        bundle.putInt("ad_count", config.adCount);
        bundle.putString("card_title", config.cardTitle);
        bundle.putBoolean("only_app", config.onlyApp == 1);
        bundle.putInt("min_show_ad_count", config.minShowAdCount);

        AdSourceConfig adConfig = null;
        // Returns null when no factory is registered for the source.
        AdConfigFactory factory = AdConfigManager.getInstance().factories.get(config.adSource);
        if (factory != null) {
            adConfig = factory.createAdConfig(sceneId, adPosId, bundle);
        }
        return adConfig;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(sceneId).append("_pos:").append(adId);
        sb.append("_showCount:").append(showCount);
        sb.append("_countInLoop:").append(countInLoop);
        sb.append("_clickCount:").append(clickCount);
        sb.append("_clickInLoop:").append(clickInLoop);
        // Builds a fresh AdSourceConfig through the factory on every call.
        sb.append("_AdConfig:").append(buildAdConfig());
        sb.append("_priority：").append(config.priority);
        sb.append("_playInterval：").append(config.playInterval);
        sb.append("}");
        return sb.toString();
    }

    public final void saveCounts(Context context) {
        // Persists all four counters under the keys the constructor reads, using the context
        // passed in rather than the stored one.
        SdkUtils.putAdInt(context, showTimesKey, showCount);
        SdkUtils.putAdInt(context, countInLoopKey, countInLoop);
        SdkUtils.putAdInt(context, clickCountKey, clickCount);
        SdkUtils.putAdInt(context, clickInLoopKey, clickInLoop);
    }
}
