/*
 * Holds the values used to initialize one ad provider SDK: the provider name, app key, app name,
 * debug flag and test mode flag.
 */
package ad.config;

/**
 * 广告 Sdk 配置类
 */
public class AdProviderConfig {
    public static final String KEY_ALLOW_SHOW_NOTIFY = "allow_show_notify";
    public static final String KEY_ALLOW_SHOW_PAGE_SCREEN_LOCK = "allow_showpage_screenlock";
    public static final String KEY_USER_TEXTURE_VIEW = "use_texture_view";
    public static final String KEY_IMEI2 = "IMEI2";
    public static final String KEY_SUPPORT_MULTI_PROCESS = "support_multi_process";
    public String mProvider;
    /**
     * Holds the constructor's appId argument, which getAppKey returns.
     */
    public String mAppKey;
    public String mAppName;
    public boolean mDebug;
    //广告测试模式
    public boolean mTestMode;

    /**
     * Sets both debug and test mode to false.
     */
    public AdProviderConfig(String adProvider, String appId, String appName) {
        this(adProvider, appId, appName, false, false);
    }

    public AdProviderConfig(String adProvider, String appId, String appName, boolean isDebug,
                            boolean testMode) {
        // mDebug is assigned again from isDebug below, so its final value always equals isDebug.
        mDebug = true;
        mProvider = adProvider;
        mAppKey = appId;
        mAppName = appName;
        mDebug = isDebug;
        mTestMode = testMode;
    }

    public String getAdProvider() {
        return mProvider;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppName() {
        return mAppName;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isTestMode() {
        return mTestMode;
    }
}
