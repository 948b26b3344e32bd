package ad.listener2;

import ad.api.AdIdentifiable;
import ad.listener.VideoAdListener;

/**
 * Forwards video events to delegate; only onVideoEnd also records a click. The constructor
 * argument is ignored, so delegate starts null.
 */
public class TrackingAdListener extends AdSceneTracker implements VideoAdListener {
    public VideoAdListener delegate = null;

    public TrackingAdListener(VideoAdListener listener) {
    }

    @Override
    public void onError(AdIdentifiable source, int code, String msg) {
        if (this.delegate != null) {
            this.delegate.onError(source, code, msg);
        }
    }

    @Override
    public void onVideoCompleted(AdIdentifiable source, boolean isRewardValid) {
        if (this.delegate != null) {
            this.delegate.onVideoCompleted(source, isRewardValid);
        }
    }

    @Override
    public void onVideoStart(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoStart(source);
        }
    }

    @Override
    public void onVideoPause(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoPause(source);
        }
    }

    @Override
    public void onVideoEnd(AdIdentifiable source) {
        // The click is recorded before forwarding, and it is recorded even when there is no
        // delegate.
        recordClick();
        if (this.delegate != null) {
            this.delegate.onVideoEnd(source);
        }
    }

    @Override
    public void onVideoResume(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoResume(source);
        }
    }

    @Override
    public void onVideoReady(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoReady(source);
        }
    }

    @Override
    public void onVideoClose(AdIdentifiable source) {
        if (this.delegate != null) {
            this.delegate.onVideoClose(source);
        }
    }
}
