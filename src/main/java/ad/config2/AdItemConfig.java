/*
 * Parses one ad entry of a scene's JSON config into public fields: the numeric ad_id becomes a
 * source name, pos_ids becomes a list of placement ids, and the remaining keys become integer
 * limits and display options. Parsing runs in one try block, so a JSONException stops it midway
 * and every later field keeps its initial value. isValid then tells callers whether the entry
 * names a mapped source and at least one placement.
 */
package ad.config2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemConfig {

    public String adSource;
    public int uuid;
    public int adType;
    /**
     * These initial values survive only when parsing stops on a JSONException before their keys
     * are read, since optInt returns 0 for a missing key.
     */
    public int playInterval = 1;
    public int showCount = -1;
    public int priority = 0;

    public int highlyPriority = 0;
    public int maxAdHeight = 0;
    public int maxAdWidth = 0;
    public int clickInterval = 0;
    public int clickCount = -1;
    public int loopType = 0;
    public int viewTemplate = 0;
    public int adCount = 1;
    public int onlyApp = 0;
    public int minShowAdCount = 0;

    public List<String> posIds;
    public String cardTitle;

    public AdItemConfig(JSONObject json) {
        try {
            if (json.has("ad_id")) {
                int sourceId = json.getInt("ad_id");
                // Ids without a case, such as 4, give "unknown", as a missing key does, and
                // isValid rejects that value.
                switch (sourceId) {
                    case 0:
                        adSource = "torch";
                        break;
                    case 1:
                        adSource = "csj";
                        break;
                    case 2:
                        adSource = "gdt";
                        break;
                    case 3:
                        adSource = "searchad";
                        break;
                    case 5:
                        adSource = "baidu";
                        break;
                    case 6:
                        adSource = "bid";
                        break;
                    default:
                        adSource = "unknown";
                }
            }
            else {
                adSource = "unknown";
            }

            if (json.has("pos_ids")) {
                JSONArray posIdsJsonArray = json.getJSONArray("pos_ids");
                // An empty array leaves posIds null rather than empty, so isValid fails for the
                // entry.
                if (posIdsJsonArray != null && posIdsJsonArray.length() > 0) {
                    posIds = new ArrayList<>();
                    for (int i = 0; i < posIdsJsonArray.length(); i++) {
                        String posId = posIdsJsonArray.getString(i);
                        posIds.add(posId);
                    }
                }
            }

            uuid = json.optInt("uuid");
            if (json.has("ad_type")) {
                String typeStr = json.optString("ad_type");
                if (!TextUtils.isEmpty(typeStr)) {
                    try {
                        // Integer.decode also accepts hex and octal text: "0x1F" gives 31 and
                        // "010" gives 8, while text it cannot parse gives 0.
                        adType = Integer.decode(typeStr);
                    }
                    catch (NumberFormatException e) {
                        adType = 0;
                    }

                }
                else {
                    // Reached only when the value's text form is empty; optInt then gives its
                    // number form or 0.
                    adType = json.optInt("ad_type");
                }
            }
            playInterval = json.optInt("play_interval");
            showCount = json.optInt("day_show_times");
            priority = json.optInt("priority");
            highlyPriority = json.optInt("highly_priority");
            maxAdHeight = json.optInt("max_ad_height");
            maxAdWidth = json.optInt("max_ad_width");
            clickInterval = json.optInt("click_interval");
            clickCount = json.optInt("day_click_times");
            if (json.has("loop_type")) {
                String loopTypeStr = json.optString("loop_type");
                if (!TextUtils.isEmpty(loopTypeStr)) {
                    try {
                        loopType = Integer.decode(loopTypeStr);
                    }
                    catch (NumberFormatException e) {
                        loopType = 0;
                    }

                }
                else {
                    loopType = json.optInt("loop_type");
                }
            }
            viewTemplate = json.optInt("view_template");
            // ad_count alone defaults to 1 when absent; only_app and min_show_ad_count default to
            // 0 like the other optInt reads.
            adCount = json.optInt("ad_count",1);
            cardTitle = json.optString("card_title");
            onlyApp = json.optInt("only_app", 0);
            minShowAdCount = json.optInt("min_show_ad_count", 0);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An entry is usable only with a mapped source and at least one placement id; a null adSource,
     * left when ad_id fails to parse, also fails.
     */
    public boolean isValid() {
        return adSource != null && !adSource.equals("unknown") && posIds != null && posIds.size() > 0;
    }

}
