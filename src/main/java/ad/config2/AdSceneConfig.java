/*
 * Builds the ordered list of ad slots for one scene and tracks a round-robin cursor over it. The
 * constructor restores the cursor from the ad_data preferences, turns each JSON entry into an
 * AdSlotState, drops entries whose source has no registered provider, clamps the cursor and sorts
 * by priority. advanceCursor moves the cursor and writes it back, while countAvailable reports how
 * many slots still accept clicks.
 */
package ad.config2;

import android.content.Context;

import ad.AdProviderRegistry;
import ad.api.AdProviderSdk;
import ad.core.AdGlobals;
import app.storage.SdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSceneConfig {
    public Context context;
    public String sceneId = null;

    public int cursor = 0;
    public String cursorKey = null;

    public List<AdSlotState> configs = null;

    public AdSceneConfig(Context context, String sceneId, JSONArray dataArray) {
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[AdSceneConfig] 初始化");
        }
        this.context = context;
        this.sceneId = sceneId;

        // For scene "home" the key is "home_cursor".
        cursorKey = new StringBuilder().append(sceneId).append("_cursor").toString();
        cursor = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE)
                .getInt(cursorKey, 0);
        configs = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject json;
            try {
                json = dataArray.getJSONObject(i);
                AdSlotState adConfig = new AdSlotState(context, sceneId, json);
                // only keep configs whose ad source has a registered provider
                boolean supported;
                if (adConfig.config != null) {
                    HashMap<String, AdProviderSdk> providers = AdProviderRegistry.getInstance().providers;
                    // A null registry map rejects every entry, and a JSONException on one entry
                    // skips only that entry.
                    supported = providers != null && providers.containsKey(adConfig.config.adSource);
                }
                else {
                    supported = false;
                }
                if (supported) {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug(sceneId + "可用的配置：" + adConfig);
                    }
                    configs.add(adConfig);
                }
                else {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("广告不支持：" + adConfig);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Clamps a stored cursor that no longer fits; the check uses the filtered list before
        // sorting, and the cursor then indexes the sorted order.
        if (cursor >= configs.size()) {
            cursor = 0;
        }

        Collections.sort(configs, new Comparator<AdSlotState>() {
            @Override
            public int compare(AdSlotState o1, AdSlotState o2) {
                int p1 = o1.config == null ? 0 : o1.config.priority;
                int p2 = o2.config == null ? 0 : o2.config.priority;
                // Higher priority sorts first; ties return 1, so no order among equal priorities
                // is promised.
                return p1 > p2 ? -1 : 1;
            }
        });
    }

    public int countAvailable() {
        int count = 0;
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < configs.size(); i++) {
                AdSlotState config = configs.get(i);
                // A slot counts when canClick holds, meaning it is supported and under its click
                // and show caps.
                if (config.canClick()) {
                    count++;
                }
            }
        }
        return count;
    }

    public final void advanceCursor() {

        if (configs == null || configs.size() <= 0) {
            cursor = 0;
        }

        // Wraps around: with three slots, cursor 2 becomes 3 and then 0; with no slots it ends at
        // 0.
        cursor = cursor + 1;

        if (cursor >= configs.size()) {
            cursor = 0;
        }

        // Stored under the same key the constructor reads back.
        SdkUtils.putAdInt(context, cursorKey, cursor);
    }


    @Override
    public String toString() {
        return new StringBuilder("AdSceneConfig{").append("mSenceId=").append(sceneId)
                .append(", mIndexCuror=").append(cursor).append(", mConfigList:").append(configs)
                .append("}").toString();
    }

}
