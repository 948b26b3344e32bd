/*
 * Builds the view for an ExpressAdImpl when run. It creates a TorchNativeRootView, adds an
 * ExpressAdView bound to the semi-native ad, and then reports render success to the listener and
 * the native adapter. Returns null in every case.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.ak.torch.core.loader.view.express.ExpressAdView;
import com.ak.torch.core.view.TorchNativeRootView;

import java.util.concurrent.Callable;

public final class ExpressRenderTask implements Callable {
    public ExpressAdImpl expressAd;

    public ExpressRenderTask(ExpressAdImpl expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public Object call() {
        // The activity reference is dereferenced once; if it was cleared, nothing is rendered.
        Activity activity = (Activity) ExpressAdImpl.getActivityRef(expressAd).get();
        if (activity == null) {
            return null;
        }
        // The root view is stored on the express ad first, since the later steps and getAdView()
        // read it from there.
        ExpressAdImpl.setRootView(expressAd,new TorchNativeRootView(activity));
        ExpressAdView adView = new ExpressAdView(activity);
        adView.setAdImpl(expressAd);
        adView.setListener(ExpressAdImpl.getListener(expressAd));
        // A height of 0 dp makes the height wrap its content: width 1080 px with height 0 dp gives
        // 1080 x WRAP_CONTENT. Any other height uses the size's pixel height.
        ViewGroup.LayoutParams adLayoutParams = ExpressAdImpl.getAdSize(expressAd).getHeightDp() == 0 ?
                new ViewGroup.LayoutParams(ExpressAdImpl.getAdSize(expressAd).getWidthPx(), ViewGroup.LayoutParams.WRAP_CONTENT) :
                new ViewGroup.LayoutParams(ExpressAdImpl.getAdSize(expressAd).getWidthPx(), ExpressAdImpl.getAdSize(expressAd).getHeightPx());
        ExpressAdImpl.getRootView(expressAd).addView(adView, adLayoutParams);
        // Binding happens after the ad view is attached to the root.
        adView.bind(activity, ExpressAdImpl.getSemiNativeAd(expressAd));

        if(ExpressAdImpl.getListener(expressAd)!=null){
            ExpressAdImpl.getListener(expressAd).onAdRenderSuccess(expressAd, ExpressAdImpl.getRootView(expressAd));
        }
        // The adapter is notified whether or not a listener is set; 141 and 0 are passed as they
        // stand.
        ExpressAdImpl.getNativeAd(expressAd).getINativeAdapter().onAdRenderSuccess(ExpressAdImpl.getRootView(expressAd),
                141, 0);
        return null;
    }
}
