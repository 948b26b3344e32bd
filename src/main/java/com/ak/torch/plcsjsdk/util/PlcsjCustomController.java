/*
 * Answers the ad SDK's permission queries: Wi-Fi state and external writes are always allowed,
 * location and phone state depend on AdConfig.privacyLevel, and the device identifier is withheld.
 */
package com.ak.torch.plcsjsdk.util;

import com.ak.torch.base.config.AdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;

/**
 * Description
 * <pre>
 * csj支持的定制权限类
 * 这里获取了穿山甲支持的定制权限，用来适配聚合广告接入SDK
 * </pre>
 */
public final class PlcsjCustomController extends TTCustomController {
    @Override
    public boolean isCanUseWifiState() {
        return true;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return true;
    }

    @Override
    public boolean isCanUseLocation() {
        // 隐私等级低于2时允许使用定位
        return AdConfig.privacyLevel < 2;
    }

    /**
     * A fixed 0,0 location is returned whatever the privacy level.
     */
    @Override
    public TTLocation getTTLocation() {
        return new TTLocation(0, 0);
    }

    /**
     * With privacyLevel 1, location is allowed (1 < 2) but phone state is refused (1 > 0); at 0 or
     * below both are allowed.
     */
    @Override
    public boolean isCanUsePhoneState() {
        // 隐私等级不高于0时允许读取手机状态
        return AdConfig.privacyLevel <= 0;
    }

    @Override
    public String getDevImei() {
        // 不获取设备信息，减少对个人信息获取
        return "unknown";
    }
}
