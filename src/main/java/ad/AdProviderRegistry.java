package ad;

import java.util.HashMap;

import ad.api.AdProviderSdk;

/**
 * Process-wide map from provider name ("csj", "gdt", ...) to the SDK adapter that AdManager
 * registered for it.
 */
public class AdProviderRegistry {

    public static AdProviderRegistry instance;

    public HashMap<String, AdProviderSdk> providers = new HashMap<>();

    public static synchronized AdProviderRegistry getInstance() {
        if (instance == null) {
            instance = new AdProviderRegistry();
        }
        return instance;
    }
}
