/*
 * Forwards one express ad's SDK events to the owning FeedTemplateAdLoader's interactionCallback,
 * logging each event when AdGlobals.enabled is set. FeedTemplateAdLoader creates one handler per
 * loaded ad, and all of them share the same owner, so the owner's adView holds whichever ad was
 * shown most recently.
 */
package app.ad.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.storage.SdkUtils;
import ad.listener.AdViewListener;
import ad.core.AdGlobals;

public class ExpressInteractionHandler implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final FeedTemplateAdLoader owner;

    public ExpressInteractionHandler(FeedTemplateAdLoader container) {
        this.owner = container;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if(AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|onAdClicked] " + type);
        }
        AdViewListener callback = this.owner.interactionCallback;
        if(callback != null) {
            callback.onAdClicked(this.owner, view);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if(AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|onAdShow] " + type);
        }
        AdViewListener callback = this.owner.interactionCallback;
        if(callback != null) {
            // adView is recorded only on show and only when a callback exists; DislikeHandler
            // hides this view. Show reaches the callback as onAdShow, and click as onAdClicked.
            this.owner.adView = view;
            callback.onAdShow(this.owner, view);
        }
    }

    /**
     * Any render failure reaches the callback as code -4 with a fixed message; the SDK's own code
     * and msg appear only in the debug log.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        if(AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|onRenderFail] " + code + msg);
        }
        AdViewListener callback = this.owner.interactionCallback;
        if(callback != null) {
            callback.onError(this.owner, -4, "RenderFail!");
        }
    }

    /**
     * Render success is only logged here; FeedTemplateAdLoader already collected the view right
     * after calling render().
     */
    @Override
    public void onRenderSuccess(View view, float w, float h) {
        if(AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|onRenderSuccess] width:" + w + " height:" + h);
        }
    }



}
