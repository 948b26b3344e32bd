/*
 * Adapts a CSJ TTNativeAd to the NativeAdData interface, reading fields straight from the wrapped
 * ad on each call, and rejects a null ad at construction. Title, icon URL and description go
 * through Kotlin Intrinsics checks, so a null from the SDK throws instead of being returned.
 * getAppName returns the raw title without that check.
 */
package app.ad.nativead;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import ad.api.NativeAdData;
import ad.source.AdAppInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapper implements NativeAdData {

    public final TTNativeAd nativeAd;

    public NativeAdWrapper(TTNativeAd adData) {
        Intrinsics.checkParameterIsNotNull(adData, "adData");
        this.nativeAd = adData;
    }

    @Override
    public String getTitle() {
        String title = this.nativeAd.getTitle();
        Intrinsics.checkExpressionValueIsNotNull(title, "adData.title");
        return title;
    }

    @Override
    public String getAppName() {
        return this.nativeAd.getTitle();
    }

    /**
     * Maps the ad's image mode to a string: 2 gives "0", 3 and 16 both give "1", 4 gives "2", 5
     * gives "3", and any other mode gives null.
     */
    @Override
    public String getBrandName() {
        switch (nativeAd.getImageMode()) {
            case 2:
                return "0";
            case 3:
            case 16:
                return "1";
            case 4:
                return "2";
            case 5:
                return "3";
            default:
                return null;
        }
    }

    /**
     * Interaction types 2, 3 and 5 give the label "浏览". Every other type gives "下载", including 4,
     * which isAppAd counts as an app ad.
     */
    @Override
    public String getAdSource() {
        switch (nativeAd.getInteractionType()) {
            case 2:
            case 3:
            case 5:
                return "浏览";
            default:
                return "下载";
        }
    }

    @Override
    public String getIconUrl() {
        TTImage icon = this.nativeAd.getIcon();
        Intrinsics.checkExpressionValueIsNotNull(icon, "adData.icon");
        String imageUrl = icon.getImageUrl();
        Intrinsics.checkExpressionValueIsNotNull(imageUrl, "adData.icon.imageUrl");
        return imageUrl;
    }

    /**
     * Skips null and invalid images and keeps the rest in SDK order, so the result can be an empty
     * new list.
     */
    @Override
    public List<String> getImageList() {
        ArrayList<String> imageUrls = new ArrayList<>();

        for (TTImage image : nativeAd.getImageList()) {
            if (image != null && image.isValid()) {
                imageUrls.add(image.getImageUrl());
            }
        }

        return imageUrls;
    }

    @Override
    public AdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDesc() {
        String description = this.nativeAd.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "adData.description");
        return description;
    }

    @Override
    public boolean isAppAd() {
        return this.nativeAd.getInteractionType() == 4;
    }
}
