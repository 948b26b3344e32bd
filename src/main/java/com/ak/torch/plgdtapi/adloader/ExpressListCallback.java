/*
 * Adapts the native-ad list result into express ads. Errors pass straight to the loader's
 * listener. On success, each native ad is wrapped first in an ApiSemiNativeActAdapter and then in
 * an ExpressAdImpl sized by the AdInfo's express size.
 */
package com.ak.torch.plgdtapi.adloader;

import com.ak.torch.comm.semi.ApiSemiNativeActAdapter;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.request.AdListener;
import com.ak.torch.plgdtapi.express.ExpressAdImpl;

import java.util.ArrayList;
import java.util.List;

public final class ExpressListCallback implements AdListener<List<TorchNativeAd>> {

    public ExpressAdLoader loader;

    public ExpressListCallback(ExpressAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int err, String errMsg) {
        ExpressAdLoader.getCallback(loader).onError(err, errMsg);
    }

    @Override
    public void onSuccess(Result<List<TorchNativeAd>> result) {
        List<TorchNativeAd> nativeAds = result.data;
        List<TorchExpressAd> torchExpressAds = new ArrayList<>();
        // One express ad is made per native ad, in the same order; an empty list produces an empty
        // success result rather than an error.
        for (int i = 0; i < nativeAds.size(); i++) {
            TorchSemiNativeAd ad = new ApiSemiNativeActAdapter(ExpressAdLoader.getBean(loader), ExpressAdLoader.getActivityRef(loader), nativeAds.get(i), null);
            ExpressAdImpl ExpressAdImpl = new ExpressAdImpl(ExpressAdLoader.getActivityRef(loader), ad, nativeAds.get(i), ExpressAdLoader.getBean(loader).getExpressSize());
            torchExpressAds.add(ExpressAdImpl);
        }
        ExpressAdLoader.getCallback(loader).onSuccess(new Result<>(torchExpressAds));
    }
}
