package ad.config2;

import android.content.Context;

import com.prinovik.wallpaper.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.device.DeviceUtils;
import app.storage.SdkUtils;

/**
 * The ad strategy: for each scene, its slot list (res/raw/ad_strategy.json, scene id to slot
 * array), built into AdSceneConfig. The day of the last counter reset is kept in "ad_data".
 */
public class StrategyManager {

    public static StrategyManager instance;

    public Context context;
    public HashMap<String, AdSceneConfig> sceneMap = new HashMap<>();
    public int lastDay;

    public static synchronized StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager(context.getApplicationContext());
        }
        return instance;
    }

    public StrategyManager(Context context) {
        this.context = context;
        lastDay = SdkUtils.getAdInt(context, "last_day", 0);
        try {
            InputStream in = context.getResources().openRawResource(R.raw.ad_strategy);
            JSONObject strategy = new JSONObject(DeviceUtils.readStreamToString(in));
            in.close();
            for (Iterator<String> it = strategy.keys(); it.hasNext(); ) {
                String sceneId = it.next();
                sceneMap.put(sceneId, new AdSceneConfig(context, sceneId, strategy.getJSONArray(sceneId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDayChanged() {
        return (int) (System.currentTimeMillis() / 86400000L) != lastDay;
    }

    public void saveDay(int day) {
        SdkUtils.putAdInt(context, "last_day", day);
    }
}
