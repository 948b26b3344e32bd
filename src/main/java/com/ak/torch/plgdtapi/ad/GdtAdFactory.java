/*
 * Builds one GdtNativeAd per ad JSON object, bound to the context inherited from AdData, and
 * records the last object passed to createAd in the inherited adJson field.
 */
package com.ak.torch.plgdtapi.ad;

import com.ak.torch.base.bean.AdContext;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class GdtAdFactory extends AdData {
    public GdtAdFactory(JSONObject root) throws JSONException {
        super(root);
    }

    public GdtAdFactory(JSONObject root, AdContext context) throws JSONException {
        super(context, root);
    }

    @Override
    public final AdObject createAd(JSONObject ad) throws JSONException {
        GdtNativeAd ga = new GdtNativeAd(ad, adContext);
        adJson = ad;
        return ga;
    }
}
