package app.ads2;

import ad.api.AdInitCallback;

/**
 * 本类只做空实现
 */
public class AdListenerBase implements AdInitCallback {
}
