package app.vendor.sdk;

/**
 * Stand-in for the bridge to the Baidu ad SDK, with the member the app calls: init keeps the app id.
 */
public final class AdSdkBridge {
    public static String appId;

    public static void init(String appId) {
        AdSdkBridge.appId = appId;
    }
}
