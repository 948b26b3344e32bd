/*
 * Sets up and starts the ad SDK behind a static flag. initSDK returns at once if the flag is set.
 * On a Xiaomi device whose host package is com.qihoo.appstore, it also aborts when the phone-state
 * or storage permission is missing. Otherwise it calls doInit, which builds a TTAdConfig from the
 * app context, AdConfig and Core settings, and attaches a custom UI or controller depending on
 * which SDK class exists at runtime. doInit then calls TTAdSdk.init and sets the flag.
 */
package com.ak.torch.plcsjsdk;

import com.ak.base.app.AppContext;
import com.ak.base.log.Logger;
import com.ak.base.utils.M2Config;
import com.ak.torch.base.config.AdConfig;
import com.ak.torch.base.module.BaseModuleConfig;
import com.ak.torch.core.Core;
import com.ak.torch.plcsjsdk.util.MyCustomUI;
import com.ak.torch.plcsjsdk.util.PlcsjCustomController;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class CSJConfig extends BaseModuleConfig {

    /**
     * Set only after TTAdSdk.init returns, so if init throws the flag stays false and a later
     * initSDK call tries again.
     */
    public static boolean isCSJInit = false;

    @Override
    public int getModuleType() {
        return 512;
    }

    @Override
    public String onModuleVersion() {
        return "5.16.3156";
    }

    /**
     * True only when the manufacturer equals "xiaomi" ignoring case and the host package name
     * matches exactly; initSDK then demands permissions before initializing.
     */
    public static boolean checkDevice() {
        //1.检测是否是小米, 小米手机要检测权限.360应用市场OEM
        if (M2Config.getManufacturer().equalsIgnoreCase("xiaomi") && AppContext.getContext().getPackageName().equals("com.qihoo.appstore")) {
            return true;
        }
        return false;
    }

    /**
     * Probes by reflection; catching Throwable turns a missing class or a linkage error into false
     * instead of a crash.
     */
    public static boolean checkClass() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTCustomUI");
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean checkTTCustomControllerClass() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTCustomController");
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 进入初始化
     *
     * @param appId
     */
    public static void doInit(String appId) {
        Logger.debug("CSJConfig  doInit");
        TTAdConfig.Builder ttAdConfigBuilder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(AppContext.getContext().getPackageName())
                .allowShowPageWhenScreenLock(true)
                .debug(AdConfig.isDebug)
                .supportMultiProcess(false);
        //穿山甲 下载 直接下载配置控制
        if (Core.getInstance().getDirectDownloadNetworkTypes() == null) {
            ttAdConfigBuilder.directDownloadNetworkType(4, 5);
        } else {
            ttAdConfigBuilder.directDownloadNetworkType(Core.getInstance().getDirectDownloadNetworkTypes());
        }
        //下载APP广告通知权限  开关
        if (AdConfig.allowShowNotify) {
            ttAdConfigBuilder.allowShowNotify(true);
        } else {
            ttAdConfigBuilder.allowShowNotify(false);
        }
        //开屏锁屏
        final int lockScreen = AdConfig.screenLockMode;
        if (lockScreen == 1) {         //开屏锁屏
            ttAdConfigBuilder.allowShowPageWhenScreenLock(true);
        } else if (lockScreen == 2) { //关闭开屏锁屏
            ttAdConfigBuilder.allowShowPageWhenScreenLock(false);
        }
        //检测自定义UI
        if (checkClass()) {
            Logger.debug("CSJ  TTCustomUI exist");
            ttAdConfigBuilder.customUI(new MyCustomUI());
        } else if (checkTTCustomControllerClass()) {
            ttAdConfigBuilder.customController(new PlcsjCustomController());
        } else {
            Logger.debug("CSJ  TTCustomUI  not exist");
        }
        TTAdSdk.init(AppContext.getContext(), ttAdConfigBuilder.build());
        isCSJInit = true;
    }

    public static void initSDK(String appId) {
        if (isCSJInit) {
            return;
        }
        if (checkDevice()) {
            if (!AppContext.
                    checkPermissions("CSJConfig initSDK", "android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Logger.debug("CSJConfig initSDK Mi phone lack of permission com.qihoo.appstore");
                return;
            }
        }
        doInit(appId);
    }
}
