package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's entry point. It hands out the one ad manager.
 */
public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
