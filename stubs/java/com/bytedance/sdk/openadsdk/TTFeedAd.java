package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) feed ad type (a native ad).
 */
public interface TTFeedAd extends TTNativeAd {
}
