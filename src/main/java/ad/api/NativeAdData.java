/*
 * Read-only accessors for a native ad's title, description, app and brand names, source, icon and
 * image URLs, and app info.
 */
package ad.api;

import ad.source.AdAppInfo;

import java.util.List;

/**
 * 广告数据基类
 */
@SuppressWarnings("unused")
public interface NativeAdData {

    String getTitle();

    String getDesc();

    String getAppName();

    String getBrandName();

    String getAdSource();

    String getIconUrl();

    boolean isAppAd();

    List<String> getImageList();

    AdAppInfo getAppInfo();

}
