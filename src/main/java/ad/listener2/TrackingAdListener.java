package ad.listener2;

import ad.api.AdIdentifiable;
import ad.listener.VideoAdListener;

/**
 * Forwards video events to delegate; only onAdClick also records a click. The constructor
 * argument is the first delegate.
 */
public class TrackingAdListener extends AdSceneTracker implements VideoAdListener {
    public VideoAdListener delegate = null;

    public TrackingAdListener(VideoAdListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onError(AdIdentifiable source, int code, String msg) {
        if (this.delegate != null) {
            this.delegate.onError(source, code, msg);
        }
    }

    @Override
    public void onRewardVerify(AdIdentifiable source, boolean isRewardValid) {
        if (this.delegate != null) {
            this.delegate.onRewardVerify(source, isRewardValid);
        }
    }

    @Override
    public void onAdLoaded(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onAdLoaded(source);
        }
    }

    @Override
    public void onVideoComplete(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoComplete(source);
        }
    }

    @Override
    public void onAdClick(AdIdentifiable source) {
        // The click is recorded before forwarding, and it is recorded even when there is no
        // delegate.
        recordClick();
        if (this.delegate != null) {
            this.delegate.onAdClick(source);
        }
    }

    @Override
    public void onAdClose(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onAdClose(source);
        }
    }

    @Override
    public void onVideoSkipped(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoSkipped(source);
        }
    }

    @Override
    public void onAdShow(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onAdShow(source);
        }
    }
}
