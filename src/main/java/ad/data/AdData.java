/*
 * Parses a search ad response, whose "data" array holds ad objects, into AdData records with
 * title, summary, tracking URLs, image type and image URLs. getImages hands the image list to
 * AdDataAdapter capped at three entries.
 */
package ad.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData {
    public String title;
    public String summary;
    public String pvUrl;
    public String clickUrl;
    /**
     * Overwritten during parsing, where optString gives an empty string when imagetype is missing.
     */
    public String imageType = "no";
    public List<ImageBean> images;

    public static List<AdData> parseAdList(String jsonData) throws JSONException {
        JSONObject data = new JSONObject(jsonData);
        JSONArray ads = data.optJSONArray("data");
        // Returns null, not an empty list, when the array is missing or empty; malformed JSON text
        // throws JSONException.
        if (ads == null || ads.length() == 0)
            return null;
        final List<AdData> adList = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject adJson = ads.optJSONObject(i);
            // Non-object entries are skipped rather than failing the whole list.
            if (adJson == null)
                continue;
            AdData a = new AdData();
            adJson.optInt("adid");
            a.title = adJson.optString("title");
            a.summary = adJson.optString("abstract");
            adJson.optString("source");
            adJson.optBoolean("download");
            a.pvUrl = adJson.optString("pvurl");
            a.clickUrl = adJson.optString("clickurl");
            a.imageType = adJson.optString("imagetype");
            adJson.optLong("first_req_time");
            JSONArray aImages = adJson.optJSONArray("images");
            // Without images the field stays null.
            if (aImages != null && aImages.length() > 0) {
                final List<ImageBean> aim = new ArrayList<>();
                for (int j = 0; j < aImages.length(); j++) {
                    ImageBean im = new ImageBean();
                    JSONObject image = aImages.optJSONObject(j);
                    if (image == null) {
                        continue;
                    }
                    im.url = image.optString("url");
                    image.optString("imageclickurl");
                    aim.add(im);
                }
                a.images = aim;
            }
            adList.add(a);
        }
        return adList;
    }

    public List<ImageBean> getImages() {
        if (images != null && images.size() > 3) {
            // Replaces the field with a view of its first three items, so later calls see the
            // trimmed list too.
            images = images.subList(0, 3);
        }
        return images;
    }

}
