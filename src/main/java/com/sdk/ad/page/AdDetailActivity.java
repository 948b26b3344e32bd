/*
 * Full-screen detail page for a native ad whose provider and view listener were stored in AdCache
 * under an integer passed as the "item_key" intent extra. onCreate looks both up, builds the view
 * tree, fills text and images from the ad data, and registers the click views with the provider.
 * onDestroy removes both cache entries for that key.
 */
package com.sdk.ad.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ad.api.NativeAdData;
import ad.api.NativeAdProvider;
import ad.source.AdAppInfo;
import ad.listener.AdViewListener;
import ad.listener2.AdCache;
import lib.adsdk.core.ui.res.IdRes;
import lib.adsdk.core.ui.res.LayoutRes;
import app.stats.StatAgent;
import app.storage.SdkUtils;

import java.util.ArrayList;
import java.util.List;

public class AdDetailActivity extends Activity implements View.OnClickListener {
    public ImageView adImage;
    public ImageView appIcon;
    public TextView appName;
    public TextView appDesc;
    public TextView downloadText;
    public View backButton;

    public View detailView;

    /**
     * Key into both AdCache maps, read from the intent in onCreate and reused in onDestroy to
     * remove the entries.
     */
    public int itemKey;

    public NativeAdProvider dataBinder; //3rd data 3rd:原广告

    public AdViewListener statListener;//写展示/点击上报record 3rd:广告追踪

    public NativeAdData adData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemKey = bundle.getInt("item_key");

            statListener = AdCache.instance.listenerMap.get(itemKey);
            dataBinder = AdCache.instance.configMap.get(itemKey);//get3rdData

            SdkUtils.logAdDebug("ad Detail onCreate mDataBinder = " + dataBinder + ", mStatListener = " + statListener);
            // A missing provider closes the page at once. A missing listener is tolerated and
            // handed on to the provider as null.
            if (dataBinder == null) {
                finish();
                return;
            }

            adData = dataBinder.getAdData();

            FrameLayout rootView = new FrameLayout(this);

            detailView = LayoutInflater.from(AdDetailActivity.this).inflate(LayoutRes.ad_detail_aty, null);


            // When the provider returns a container, the inflated detail layout goes inside it;
            // otherwise the layout sits directly in the root. The cast assumes any non-null result
            // is a ViewGroup.
            ViewGroup adContainer = (ViewGroup) dataBinder.createView(this, 0);
            if (adContainer != null) {
                adContainer.addView(detailView);
                rootView.addView(adContainer);
            } else {
                rootView.addView(detailView);
            }

            setContentView(rootView);

            // bindView runs after setContentView, so the provider receives a root that is already
            // the activity's content.
            dataBinder.bindView(rootView);//bind key view

            // Rendering through the shared adConfig happens only when the provider reports it is
            // ready.
            if (dataBinder.isReady()) {
                SdkUtils.adConfig.attachView(this, rootView);//render
            }

            backButton = findViewById(IdRes.back);
            adImage = findViewById(IdRes.img);
            appIcon = findViewById(IdRes.app_icon);
            appName = findViewById(IdRes.app_name);
            appDesc = findViewById(IdRes.app_desc);
            downloadText = findViewById(IdRes.ad_download);


            backButton.setOnClickListener(this);

            /******************** 填充View********************/

            String imgUrl = adData.getImageList().get(0);
            // Images load only once adSettings exists. The last argument is 0 for the main image
            // and 16 for the icon.
            if (SdkUtils.adSettings != null) {
                StatAgent.loadImage(adImage, imgUrl, 0, 0, 0);
            }

            String iconUrl = adData.getIconUrl();
            if (SdkUtils.adSettings != null) {
                StatAgent.loadImage(appIcon, iconUrl, 0, 0, 16);
            }

            AdAppInfo appInfo = adData.getAppInfo();
            if (adData.isAppAd() && appInfo != null) {
                throw new NullPointerException();
            }
            appName.setText(adData.getTitle());
            appDesc.setText(adData.getDesc());

            // The label shows the ad source string, and onResume sets it again each time the page
            // comes back to the foreground.
            downloadText.setText(adData.getAdSource());

            /******************** 点击事件********************/
            // 必须传递所有的可点击view
            final List<View> clickViewList = new ArrayList<>();
            // The same single view is passed as both a click view and a creative view.
            clickViewList.add(downloadText);

            // 必须传递所有的可点击view
            final List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(downloadText);

            //3rd:调用生命周期接口
            dataBinder.registerViewForInteraction(this, rootView, clickViewList, creativeViewList, backButton, statListener);

            //3rd:add第三方广告后，可能会含有赠送的图片或者其他无用的视图，这些视图需要隐藏，清理
            if (adContainer != null && adContainer.getChildCount() > 1) {
                // This runs only when the container holds more than its one detail layout. It
                // removes just the first direct ImageView child that is not the app icon, then
                // stops.
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    View child = adContainer.getChildAt(i);
                    if (child instanceof ImageView) {
                        if (child.getId() != IdRes.app_icon) {
                            adContainer.removeView(child);//remove bottom brand ad logo
                            break;
                        }
                    }
                }
            }

        } else {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        //释放广告真实数据
        AdCache.instance.configMap.remove(itemKey);//关闭详情页后，移除广告源数据
        AdCache.instance.listenerMap.remove(itemKey);//关闭详情页后，移除广告监听
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener attached here, so no other view reaches this
        // branch.
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // downloadText is still null if onCreate finished early before the views were looked up.
        if(downloadText != null) {
            downloadText.setText(adData.getAdSource());
        }
    }
}
