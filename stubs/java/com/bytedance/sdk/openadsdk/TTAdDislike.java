package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) dislike dialog of a native ad, with the members the app calls.
 */
public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
