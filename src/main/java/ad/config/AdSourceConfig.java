/*
 * Base configuration for one ad placement. It holds the provider, scene and code id, plus display
 * options such as card and position type, size, count, duplicate filtering and cache buffer
 * duration. Subclasses such as BaiduAdConfig fill the fields from a Bundle and override the logo
 * methods. Several predicates derive behavior from the fields: isWebiVew is true for position type
 * 8, and the scene "chargescreen" turns on both isDarkMode and isLimitImgHeight.
 */
package ad.config;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 广告源配置基类
 */
@SuppressWarnings("CanBeFinal")
public class AdSourceConfig {
    public String mScene;
    public String mAdProvider;
    public String mCodeId;
    public int mCardType;
    public int mAdPosType;
    public String mCardTitle;
    /**
     * Defaults to 1; BaiduAdConfig also falls back to 1 when ad_count is absent.
     */
    public int mAdCount = 1;
    // 是否只请求下载类广告
    public boolean isOnlyApp;
    // 是否过滤重复广告
    public int mFilterDuplication;
    public int mAdWidth;
    public int mAdHeight;
    // 最小展示广告次数
    public int mMinAdShowCount;
    //广告 buffer 时常,默认 30 分钟
    public long mBufferDuration = 30 * 60 * 1000;

    /**
     * Delegates to the three-argument constructor, then sets the position type, so type overrides
     * the default of 0.
     */
    public AdSourceConfig(String adProvider, String scene, String codeId, int type) {
        this(adProvider, scene, codeId);
        this.mAdPosType = type;
    }

    public AdSourceConfig(String adProvider, String scene, String codeId) {
        // This matches the int default of 0; subclasses such as BaiduAdConfig overwrite it after
        // super returns.
        this.mMinAdShowCount = 0;
        this.mAdProvider = adProvider;
        this.mScene = scene;
        this.mCodeId = codeId;
    }

    public String getAdProvider() {
        return mAdProvider;
    }

    public String getSceneId() {
        return mScene;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public int getMinAdShowCount() {
        return mMinAdShowCount;
    }

    public int getCardType() {
        return mCardType;
    }

    public int getAdPosType() {
        return mAdPosType;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public boolean isOnlyApp() {
        return isOnlyApp;
    }

    public boolean isWebiVew() {
        // Position type 8 is the only value that makes this true.
        return mAdPosType == 8;
    }

    public int getAdWidth() {
        return mAdWidth;
    }

    public int getAdHeight() {
        return mAdHeight;
    }

    public boolean getFilterDuplication() {
        return mFilterDuplication == 1;
    }

    public boolean isLimitImgHeight() {
        // TextUtils.equals is null-safe, so a null scene returns false instead of throwing.
        return TextUtils.equals(mScene, "chargescreen");
    }

    public boolean isAppsRec() {
        // True only for card types 4 and 8.
        return mCardType == 4 || mCardType == 8;
    }

    public boolean isDarkMode() {
        return TextUtils.equals(mScene, "chargescreen");
    }

    public int getAdLogoResId() {
        // A return of 0 means no logo resource unless a subclass overrides this method.
        return 0;
    }

    public int[] getAdLogoSize() {
        // Callers must handle null here, because only subclasses such as BaiduAdConfig supply a
        // size.
        return null;
    }

    /**
     * Does nothing by default; subclasses can override it to apply outside config from a Bundle.
     */
    public void refreshOutsideConfig(Bundle configInfo) {
    }

    public long getBufferDuration() {
        return mBufferDuration;
    }

    @Override
    public String toString() {
        // Labels itself AdSourceConfigBase and omits card title, only-app and min show count;
        // duplicate filtering is shown as the derived boolean.
        return "AdSourceConfigBase{" +
                "mAdProvider='" + mAdProvider + '\'' +
                ", mScene='" + mScene + '\'' +
                ", mCodeId='" + mCodeId + '\'' +
                ", mCardType= " + mCardType +
                ", mAdPosType=" + mAdPosType +
                ", mAdCount=" + mAdCount +
                ", mAdWidth=" + mAdWidth +
                ", mAdHeight=" + mAdHeight +
                ", mFilterDuplication=" + getFilterDuplication() +
                ", mBufferDuration=" + getBufferDuration() +
                '}';
    }
}
