/*
 * Static entry point for the ad SDK. Setters write global options into AdConfig, M2Config or the
 * Core singleton, and getters construct a loader or builder for each ad format from an ad space
 * and a callback listener. initSdk stores the encoded app key and the network and test flags
 * before calling Core.init, and returns early when the key is empty. The factories only construct
 * objects, and several ignore the Context argument. The deprecated integer constants are public
 * values that nothing in this class reads.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ak.base.log.Logger;
import com.ak.base.utils.M2Config;
import com.ak.common.listener.ListenerRegistry;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.config.AdConfig;
import com.ak.torch.base.listener.FileProviderAdapter;
import com.ak.torch.base.listener.OnAdProxyUrlListener;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.base.listener.TorchAdViewListener;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.base.util.AppKeyEncoder;
import com.ak.torch.base.util.InnerActionUtil;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.builder.view.SplashLinkAdBuilderImpl;
import com.ak.torch.core.builder.view.TorchRenderSplashLinkAdBuilder;
import com.ak.torch.core.loader.express.ExpressAdLoaderImpl;
import com.ak.torch.core.loader.express.TorchExpressAdLoader;
import com.ak.torch.core.loader.nati.NativeAdLoaderImpl;
import com.ak.torch.core.loader.nati.TorchNativeAdLoader;
import com.ak.torch.core.loader.semi.SemiNativeAdLoaderImpl;
import com.ak.torch.core.loader.semi.TorchSemiNativeAdLoader;
import com.ak.torch.core.loader.splash.NativeSplashAdLoaderImpl;
import com.ak.torch.core.loader.splash.RenderSplashAdLoaderImpl;
import com.ak.torch.core.loader.splash.TorchNativeSplashAdLoader;
import com.ak.torch.core.loader.splash.TorchRenderSplashAdLoader;
import com.ak.torch.core.loader.unified.TorchUnifiedNativeAdLoader;
import com.ak.torch.core.loader.unified.UnifiedNativeAdLoaderImpl;
import com.ak.torch.core.loader.view.reward.RewardVideoAdLoaderImpl;
import com.ak.torch.core.loader.view.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.view.TorchCustomUI;
import com.ak.torch.shell.base.TorchAdSpace;
import com.ak.torch.shell.leave.LeaveAppListener;
import com.lucan.ajtools.annotations.AJDelete;
import com.lucan.ajtools.tag.Indate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so all settings are global for the process.
 */
@AJDelete
public class TorchAd {

    /**
     * The values 1, 2, 4, 8 and 16 are distinct bits, so they can be combined into one mask
     * without overlap; -1 marks an error.
     */
    @Deprecated
    public static final int TYPE_ERROR = -1;
    @Deprecated
    @AJDelete(indate = Indate.JIAGU)
    public static final int TYPE_INNER = 1;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_DOWNLOAD = 2;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_OPEN = 16;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_OUTER = 4;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_DEEPLINK = 8;

    /**
     * 设置直接下载支持的网络类型
     *
     * @param networks 支持的网络类型
     */
    public static void directDownloadNetworkType(int... networks) {
        // Networks arrive as an int array through varargs; a call with no arguments passes an
        // empty array to Core.
        Core.getInstance().setDirectDownloadNetworkTypes(networks);
    }

    /**
     * 设置自定义的UI组件
     *
     * @param customUI {@link TorchCustomUI}
     */
    public static void customUI(TorchCustomUI customUI) {
        Core.getInstance().setCustomUI(customUI);
    }

    /**
     * 设置 AppChannel.
     *
     * @param appChannel The value of AppChannel.
     */
    public static void setChannel(Context cxt, String appChannel) {
        // The Context argument is unused; only the channel string reaches Core.
        Core.getInstance().setChannel(appChannel);
    }

    /**
     * 是否开启后台下载通知
     * TORCH_ADVERTISING
     * @param isOpen 是否开启
     */
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static void setIsOpenDownloadNotification(boolean isOpen) {
        // Writes a global static flag, so the last call wins for every ad.
        AdConfig.openDownloadNotification = isOpen;
    }


    /**
     * 全局初始化
     * TORCH_ADVERTISING
     * @param appKey AppKey
     * @param isSecure   是否使用https
     * @param isTestAd   是否使用测试广告
     */
    public static void initSdk(final Context cxt, final String appKey, final boolean isSecure,
                               final boolean isTestAd) {
        // A null or empty key only logs an error. No AdConfig field is changed and Core is not
        // initialised, so earlier values remain.
        if (TextUtils.isEmpty(appKey)) {
            Logger.error("初始化失败，AppKey为空");
            return;
        }

        // The key is stored encoded rather than as given. The https and test flags are set before
        // Core.init, so they are already in place while init runs.
        AdConfig.appKey = AppKeyEncoder.encode(appKey);
        AdConfig.useHttps = isSecure;
        AdConfig.isTestAd = isTestAd;
        Log.d("TORCH", "initSdk isTestAd " + AdConfig.isTestAd);
        Core.getInstance().init(cxt);
    }

    /**
     * 是否对应用进行加固保护
     * TORCH_ADVERTISING
     * @param isSecure 是否开启
     */
    public static void setSecure(boolean isSecure) {
        AdConfig.secure = isSecure;
    }

    /**
     * 设置参考系统M2 值
     * TORCH_ADVERTISING
     *
     * @param m2 参考系统M2
     */
    public static void setM2(String m2) {
        M2Config.set(m2);
    }

    /**
     * 设置锁屏广告显示
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static void setLockScreenDisplay(boolean isLock) {
        // Stored as 1 for true and 2 for false rather than as a boolean.
        AdConfig.lockScreenDisplay = isLock ? 1 : 2;
    }

    /**
     * 设置精准屏蔽级别
     * TORCH_ADVERTISING
     *
     * @param level 屏蔽级别
     */
    public static void setAccurateShieldLevel(int level) {
        AdConfig.accurateShieldLevel = level;
    }

    /**
     * 获取 开屏联动广告构建器
     * TORCH_ADVERTISING
     * @return 构建器
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchRenderSplashLinkAdBuilder getRenderSplashLinkedAdLoader(TorchAdSpace adSpace
            , TorchAdViewListener splashLinkLoaderListener) {
        // A NullPointerException thrown while building is replaced by a new one with the message
        // No Ad, which drops the original stack trace.
        try {
            return new SplashLinkAdBuilderImpl(adSpace, splashLinkLoaderListener);
        } catch (NullPointerException ignored) {
            throw new NullPointerException("No Ad");
        }
    }

    /**
     * 设置Test 广告策略
     * TORCH_ADVERTISING
     *
     * @param jsonArray 测试广告策略
     */
    @Deprecated
    public static void setMockStrategy(JSONArray jsonArray) {
        // Replaces the whole mock array at once, unlike the per-space overload below.
        AdConfig.mockStrategyArray = jsonArray;
    }

    /**
     * 设置Test 广告策略
     * TORCH_ADVERTISING
     *
     * @param adSpaceId 广告位ID
     * @param mockAd    测试广告JSON数据
     */
    public static void setMockStrategy(String adSpaceId, JSONObject mockAd) {
        // Mock ads are keyed by ad space id, one JSON object per id.
        AdConfig.mockStrategyMap.put(adSpaceId, mockAd);
    }

    /**
     * 获取 渲染开屏广告
     * TORCH_ADVERTISING
     *
     * @param cxt        当前Context
     * @param torchAdSpace 广告位
     * @param loader     加载器
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchRenderSplashAdLoader getRenderSplashAdLoader(Activity cxt,
                                                                    TorchAdSpace torchAdSpace,
                                                                    TorchAdViewLoaderListener loader) {
        // Constructs a loader and passes everything through; no loading starts in this method.
        return new RenderSplashAdLoaderImpl(cxt, torchAdSpace, loader);
    }

    /**
     * 获取 Reward广告
     * TORCH_ADVERTISING
     * @param cxt        当前Context
     * @param torchAdSpace 广告位
     * @param loader     加载器回调
     * @return 加载器
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchRewardVideoAdLoader getRewardVideoAdLoader(Activity cxt,
                                                                  TorchAdSpace torchAdSpace,
                                                                  TorchAdRewordLoaderListener<TorchRewardVideoAd> loader) {
        return new RewardVideoAdLoaderImpl(cxt, torchAdSpace, loader);
    }

    /**
     * 获取 NativeAd
     * TORCH_ADVERTISING
     * @param cxt        当前Context
     * @param loader     加载器回调
     * @param torchAdSpace 广告位
     * @return 加载器
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchNativeAdLoader getNativeAdLoader(Context cxt,
                                                        TorchAdLoaderListener<List<TorchNativeAd>> loader,
                                                        TorchAdSpace torchAdSpace) {
        // The Context is not passed on; the loader receives only the listener and the ad space.
        // The native splash factory below does the same.
        return new NativeAdLoaderImpl(loader, torchAdSpace);
    }

    /**
     * 获取 Native开屏广告
     * TORCH_ADVERTISING
     *
     * @param cxt        当前Context
     * @param torchAdSpace 广告位
     * @param loader     加载器回调
     * @return 加载器
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchNativeSplashAdLoader getNativeSplashAd(Context cxt,
                                                              TorchAdSpace torchAdSpace,
                                                              TorchAdLoaderListener<TorchNativeSplashAd> loader) {
        return new NativeSplashAdLoaderImpl(torchAdSpace, loader);
    }

    /**
     * 获取 半原生AdLoader
     * TORCH_ADVERTISING
     * @return 加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    public static TorchSemiNativeAdLoader getSemiNativeAdLoader(Context cxt,
                                                                TorchAdLoaderListener<List<TorchSemiNativeAd>> loader,
                                                                TorchAdSpace torchAdSpace) {
        // Only an Activity is handed to the loader. Any other Context, such as an application
        // context, gives the loader null instead.
        return (cxt instanceof Activity) ?
                new SemiNativeAdLoaderImpl((Activity) cxt, loader, torchAdSpace) :
                new SemiNativeAdLoaderImpl(null, loader, torchAdSpace);
    }

    /**
     * 获取 联合Native广告Loader
     * TORCH_ADVERTISING
     * @param cxt 当前Context
     * @param loader     加载器回调
     * @param torchAdSpace 广告位
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static TorchUnifiedNativeAdLoader getUnifiedNativeAdLoader(Activity cxt,
                                                                      TorchAdLoaderListener<List<TorchUnifiedNativeAd>> loader,
                                                                      TorchAdSpace torchAdSpace) {
        // The parameter type requires an Activity, which is passed straight to the loader.
        return new UnifiedNativeAdLoaderImpl(cxt, loader, torchAdSpace);
    }

    /**
     * 获取 模板广告
     * TORCH_ADVERTISING
     * @param cxt             当前Context
     * @param torchAdSpace      广告位
     * @param torchAdSize 广告尺寸
     * @param loader          加载器
     * @return 加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    public static TorchExpressAdLoader getExpressAdLoader(Activity cxt,
                                                          TorchAdSpace torchAdSpace,
                                                          ExpressAdSize torchAdSize,
                                                          TorchAdLoaderListener<List<TorchExpressAd>> loader) {
        // The requested size is passed to the loader along with the Activity, the ad space and the
        // listener.
        return new ExpressAdLoaderImpl(cxt, torchAdSpace, torchAdSize, loader);
    }


    /**
     * 获取应用内部的广告处理工具类
     * TORCH_ADVERTISING
     *
     * @param url 广告Url
     * @return {@link InnerActionUtil}
     */
    @AJDelete(indate = Indate.JIAGU)
    public static InnerActionUtil getInnerActionUtil(String url) {
        // Delegates to the Core singleton, which builds the helper for the given URL.
        return Core.getInstance().getInnerActionUtil(url);
    }

    /**
     * 离开应用的监听
     * TORCH_ADVERTISING
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static void setLeaveAppListener(Context cxt, LeaveAppListener listener) {
        // The Context is unused; the listener is wrapped in a LeaveAppListenerAdapter before being
        // registered.
        ListenerRegistry.register(new LeaveAppListenerAdapter(listener));
    }

    /**
     * 为广告对象设置广告链接代理的监听
     * TORCH_ADVERTISING
     * @param listener {@link OnAdProxyUrlListener}
     */
    @AJDelete(indate = {Indate.JIAGU})
    public static void setOnAdProxyUrlListener(OnAdProxyUrlListener listener) {
        // Stored globally in AdConfig, so a later call replaces the listener for all ads.
        AdConfig.onAdProxyUrlListener = listener;
    }

    /**
     * 设置应用私有的解决provider的 实现类
     * TORCH_ADVERTISING
     *
     * @param privateProvider 私有的Provider实现类
     */
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static void setFileProviderAdapter(FileProviderAdapter privateProvider) {
        // Stored globally in AdConfig, so a later call replaces the adapter.
        AdConfig.fileProviderAdapter = privateProvider;
    }
}
