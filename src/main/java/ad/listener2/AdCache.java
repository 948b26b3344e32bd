package ad.listener2;

import java.util.LinkedHashMap;
import java.util.Map;

import ad.api.NativeAdProvider;
import ad.listener.AdViewListener;

/**
 * Static registries keyed by integer id; LinkedHashMap keeps insertion order. The instance field
 * is always null.
 */
public final class AdCache {
    public static final AdCache instance = null;
    public static Map<Integer, AdViewListener> listenerMap = new LinkedHashMap<>();
    public static Map<Integer, NativeAdProvider> configMap = new LinkedHashMap<>();
}
