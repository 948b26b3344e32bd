/*
 * Holds the app-level switches for the "csj" provider, filled once from an optional Bundle at
 * construction and then only read through getters.
 */
package com.sdk.ad.csj.config;

import android.os.Bundle;

import ad.config.AdProviderConfig;

public class CSJAdAppConfig extends AdProviderConfig {

    //是否采用TextureView
    public boolean mUseTextureView;
    //是否允许显示下载通知
    public boolean mAllowShowNotify;
    //是否允许在锁屏界面显示详情页
    public boolean mAllowShowPageWhenScreenLock;
    //多进程使用
    public boolean mSupportMultiProcess;

    public CSJAdAppConfig(String key, String appId, boolean debug, boolean logEnable, Bundle extra) {
        // The provider key passed to the parent is fixed as "csj", and the other arguments are
        // passed through unchanged.
        super("csj", key, appId, debug, logEnable);

        // A missing key defaults to true for the texture-view and notify switches and to false for
        // the other two. A null Bundle leaves all four false.
        if (extra != null) {
            mUseTextureView = extra.getBoolean("use_texture_view", true);
            mAllowShowNotify = extra.getBoolean("allow_show_notify", true);
            mAllowShowPageWhenScreenLock = extra.getBoolean("allow_showpage_screenlock", false);
            mSupportMultiProcess = extra.getBoolean("support_multi_process", false);
        }
    }

    public boolean isUseTextureView() {
        return mUseTextureView;
    }

    public boolean isAllowShowNotify() {
        return mAllowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return mAllowShowPageWhenScreenLock;
    }

    public boolean isSupportMultiProcess() {
        return mSupportMultiProcess;
    }
}
