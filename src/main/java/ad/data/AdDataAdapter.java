/*
 * Exposes a parsed AdData through the NativeAdData interface, so a search ad can be rendered like
 * other native ads. Title, description, image type and images come from the wrapped record, while
 * the app-related getters return fixed empty or null values.
 */
package ad.data;

import ad.api.NativeAdData;
import ad.source.AdAppInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdDataAdapter implements NativeAdData {

    public final AdData adData;

    public AdDataAdapter(AdData adData) {
        // Throws at once if adData is null.
        Intrinsics.checkParameterIsNotNull(adData, "adData");

        this.adData = adData;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public AdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getBrandName() {
        String imageType = adData.imageType;
        if (imageType == null) {
            return null;
        }
        // Maps "no", "single" and "multi" to "0", "1" and "2"; any other value, including the
        // empty string AdData stores for a missing imagetype, gives null.
        switch (imageType) {
            case "no":
                return "0";
            case "single":
                return "1";
            case "multi":
                return "2";
            default:
                return null;
        }
    }

    @Override
    public String getTitle() {
        String title = adData.title;
        // Throws if the parsed title is null.
        Intrinsics.checkExpressionValueIsNotNull(title, "adData.title");
        return title;
    }

    @Override
    public String getDesc() {
        String summary = adData.summary;
        Intrinsics.checkExpressionValueIsNotNull(summary, "adData.abstractDes");
        return summary;
    }

    @Override
    public List<String> getImageList() {
        List<String> imageList = new ArrayList<>();

        // getImages caps the list at three, so at most three URLs are returned; without images the
        // result is empty, never null.
        Collection images = adData.getImages();
        boolean imagesIsNullOrEmpty = images == null || images.isEmpty();
        if (!imagesIsNullOrEmpty) {
            for (ImageBean imageBean : adData.getImages()) {
                Intrinsics.checkExpressionValueIsNotNull(imageBean, "imageBean");
                imageList.add(imageBean.url);
            }
        }
        return imageList;
    }
}
