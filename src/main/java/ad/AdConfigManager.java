package ad;

import android.content.Context;

import java.util.HashMap;

import ad.api.AdConfigFactory;
import ad.config.AdSourceConfig;
import ad.config2.StrategyManager;
import app.ads2.AdConfigProvider;
import app.ads2.AdConfigStub;

/**
 * Process-wide ad configuration: the config factory of each provider, the local config of each
 * scene, and the scene strategy, which init loads once the providers are registered.
 */
public class AdConfigManager {

    public static AdConfigManager instance;

    public AdConfigProvider configProvider;
    public AdConfigStub configStub;
    public HashMap<String, AdConfigFactory> factories = new HashMap<>();
    public HashMap<String, AdSourceConfig> sceneConfigs = new HashMap<>();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        StrategyManager.getInstance(context);
    }

    /**
     * Query parameters that every request of a provider carries.
     */
    public String createAdContext(Context context, String extra) {
        return "?pkg=" + context.getPackageName() + extra;
    }

    /**
     * The local config of a scene, used when the strategy has none for it.
     */
    public AdSourceConfig getConfig(String sceneName) {
        return sceneConfigs.get(sceneName);
    }
}
