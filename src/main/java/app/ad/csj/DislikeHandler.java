package app.ad.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.listener.AdViewListener;

/**
 * Handles the user's dislike choice for a template ad.
 */
public class DislikeHandler implements TTAdDislike.DislikeInteractionCallback {

    public final FeedTemplateAdLoader owner;

    public DislikeHandler(FeedTemplateAdLoader container) {
        this.owner = container;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }

    /**
     * Only a selection acts; cancel and refuse do nothing. The choice goes out through onDislikeSelected.
     * Then the view is hidden and passed to onAdClosed, which can get null if the ad was never
     * shown.
     */
    @Override
    public void onSelected(int i, String s) {
        AdViewListener callback = this.owner.interactionCallback;
        if(callback != null) {
            callback.onDislikeSelected(this.owner, i, s);
            View adView = this.owner.adView;
            if(adView != null) {
                adView.setVisibility(View.GONE);
            }
            this.owner.interactionCallback
                    .onAdClosed(this.owner, this.owner.adView);
        }
    }
}
