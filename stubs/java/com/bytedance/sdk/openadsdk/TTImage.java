package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for an image of a CSJ (Pangle) native ad, with the members the app calls.
 */
public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
