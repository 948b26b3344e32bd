/*
 * Wraps one loaded native ad. Callers create a view for an image position type, bind the ad's data
 * into it, and check isReady before showing it. They then register the click, creative and close
 * views so that interaction events reach an AdViewListener.
 */
package ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.listener.AdViewListener;

import java.util.List;

public interface NativeAdProvider {
    /**
     * 创建原生广告View
     */
    View createView(Context context, int imgPosType);

    /**
     * 渲染原生广告View
     */
    void bindView(View view);

    /**
     * 广告是否准备好要展示
     */
    boolean isReady();

    /**
     * 得到广告数据
     */
    NativeAdData getAdData();

    /**
     * Events from the registered views are reported to adViewListener, each passed the ad's
     * identity through AdIdentifiable.
     */
    void registerViewForInteraction(Activity activity, ViewGroup viewGroup,
                                    List<View> clickViews, List<View> creativeViews,
                                    View closeView, AdViewListener adViewListener);
}
