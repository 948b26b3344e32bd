package app.vendor.sdk;

/**
 * Stand-in for the bridge to the Baidu ad SDK, with the member the app calls; this host has no
 * Baidu SDK to start.
 */
public final class AdSdkBridge {
    public static void init(String appId) {
    }
}
