/*
 * Sets up the app's ad layer in one pass at startup. initSdk installs callback and stub objects
 * into static fields of SdkUtils and AdConfigManager, then builds a list of provider configs,
 * which here can only hold a CSJ config created by reflection. It stores the context, creates one
 * provider SDK per recognised config name, registers it in AdProviderRegistry and initialises it
 * with a shared listener, then loads each provider's config factory by class name. Last, it
 * initialises AdConfigManager and copies its scene configs into a map keyed by scene id.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.sdk.ad.csj.CSJAdImpl;
import com.sdk.ad.searchad.SearchAdimpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AdCacheStub;
import app.ads2.AdConfigProvider;
import app.ads2.AdConfigStub;
import app.ads2.AdListenerBase;
import app.ads2.AdLoaderStub;
import app.ads2.AdPlatformCallback;
import ad.AdConfigManager;
import ad.AdProviderRegistry;
import ad.baidu.BaiduAdapter;
import ad.core.AdGlobals;
import ad.api.AdConfigFactory;
import ad.api.AdProviderSdk;
import app.util2.AppContext;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.gdt.GdtAdProvider;
import shared.mediation.ad.torch.TorchAdapter;
import app.storage.SdkUtils;
import util.strings.AdStringUtil;

public class AdManager {

    /**
     * Volatile, so that a thread seeing a non-null value in getInstance's unlocked check also sees
     * the fully built object; being public and non-final, it can still be overwritten from
     * outside.
     */
    public static volatile AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // The second check under the class lock stops two threads that both saw null
                // outside the lock from each creating an instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requires a non-null app, which is dereferenced for its application context. debug is copied
     * into AdGlobals.enabled and gates the registry dump below. A second call installs fresh stubs
     * and registers and initialises every provider again.
     */
    public void initSdk(Context app, boolean debug) {
        SdkUtils.adConfig = new AdPlatformCallback();
        SdkUtils.analyticsClient = new AdCacheStub();
        SdkUtils.adSettings = new AdLoaderStub();
        AdConfigProvider adConfigProvider = new AdConfigProvider();
        AdConfigManager.getInstance().configProvider = adConfigProvider;
        AdConfigStub adConfigStub = new AdConfigStub();
        AdConfigManager.getInstance().configStub = adConfigStub;
        final AdListenerBase adListener = new AdListenerBase();
        AdGlobals.enabled = debug;
        if (SdkUtils.adConfig == null) {
            SdkUtils.adConfig = new AdPlatformCallback();
        }
        // Stays null when no config provider is installed, which skips all provider registration
        // and AdConfigManager setup below; only the context fields are then set.
        ArrayList<AdProviderConfig> list = null;
        AdConfigProvider configProvider = AdConfigManager.getInstance().configProvider;
        if (configProvider != null) {
            list = new ArrayList();
            // These flags reach the CSJ config as the last constructor argument.
            Bundle csjBundle = new Bundle();
            csjBundle.putBoolean("use_texture_view", true);
            csjBundle.putBoolean("allow_show_notify", false);
            csjBundle.putBoolean("allow_showpage_screenlock", true);
            csjBundle.putBoolean("support_multi_process", true);
            AdProviderConfig csjConfig = null;
            Class<?> cls = SdkUtils.classForName("com.sdk.ad.csj.config.CSJAdAppConfig");
            // Any exception from the constructor lookup or the call, such as no constructor with
            // exactly these five parameter types, is printed and leaves csjConfig null, so nothing
            // is added and, with an empty list, the rest of setup is skipped.
            try {
                Constructor<?> constructor = cls.getConstructor(String.class, String.class, boolean.class, boolean.class, Bundle.class);
                csjConfig = (AdProviderConfig) constructor.newInstance("YOUR_CSJ_APP_ID", "\u6ce1\u6ce1\u58c1\u7eb8_android", false, false, csjBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (csjConfig != null) {
                list.add(csjConfig);
            }


        }
        AdProviderRegistry registry = AdProviderRegistry.getInstance();
        // Both context fields are filled before any provider's init runs; AppContext gets the
        // passed context under its class lock, SdkUtils the application context.
        synchronized (AppContext.class) {
            AppContext.context = app;
        }
        SdkUtils.appContext = app.getApplicationContext();
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); ++j) {
                AdProviderConfig config = list.get(j);
                String provider = config.getAdProvider();
                AdProviderSdk sdk = null;
                // The provider name from each config picks the SDK class; a name with no branch
                // leaves sdk null and that config is skipped. For example, a config reporting
                // "bid" gets no SDK here, though it still gets a config factory in the next loop.
                if ("csj".equals(provider)) {
                    sdk = new CSJAdImpl();
                } else if ("gdt".equals(provider)) {
                    sdk = new GdtAdProvider();
                } else if ("torch".equals(provider)) {
                    sdk = new TorchAdapter();
                } else if ("searchad".equals(provider)) {
                    sdk = new SearchAdimpl(AdConfigManager.getInstance().createAdContext(app, ""));
                } else if ("baidu".equals(provider)) {
                    sdk = new BaiduAdapter();
                }
                if (sdk != null) {
                    // Each SDK is put in the registry under its provider name before its init
                    // call, and every SDK receives the same adListener instance.
                    registry.providers.put(config.getAdProvider(), sdk);
                    sdk.init(app, config, adListener);
                }
            }
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug(AdStringUtil.newBuilder("[AdManager|initSdk]adImplMap:").append(registry.providers).toString());
            }
            AdConfigManager configManager = AdConfigManager.getInstance();
            if (list.size() > 0) {
                for (int j = 0; j < list.size(); ++j) {
                    AdProviderConfig config = list.get(j);
                    String provider = config.getAdProvider();
                    // each provider's config implementation is loaded by class name
                    String implName;
                    // Same provider names as above plus "bid"; any other name yields null and no
                    // factory.
                    if ("csj".equals(provider)) {
                        implName = "com.sdk.ad.csj.CSJConfigImpl";
                    } else if ("gdt".equals(provider)) {
                        implName = "com.sdk.ad.gdt.GDTConfigImpl";
                    } else if ("torch".equals(provider)) {
                        implName = "com.sdk.ad.torch.TorchConfigImpl";
                    } else if ("baidu".equals(provider)) {
                        implName = "com.sdk.ad.baidu.BaiduConfigImpl";
                    } else if ("searchad".equals(provider)) {
                        implName = "com.sdk.ad.searchad.SearchConfigImpl";
                    } else if ("bid".equals(provider)) {
                        implName = "com.sdk.ad.bid.BIDConfigImpl";
                    } else {
                        implName = null;
                    }
                    AdConfigFactory factory = null;
                    if (implName != null) {
                        Class<?> implClass = SdkUtils.classForName(implName);
                        try {
                            // Class.newInstance needs an accessible no-argument constructor; any
                            // failure is printed, that provider is left without a factory, and the
                            // loop continues.
                            factory = (AdConfigFactory) implClass.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                            factory = null;
                        }
                    }
                    if (factory != null) {
                        configManager.factories.put(config.getAdProvider(), factory);
                    }
                }
            }
            // Runs only after every factory is registered and only when at least one provider
            // config exists, so if the CSJ config could not be built, AdConfigManager is never
            // initialised and no scene configs are copied.
            AdConfigManager.getInstance().init(app);
            AdConfigManager sceneManager = AdConfigManager.getInstance();
            AdConfigProvider sceneProvider = sceneManager.configProvider;
            if (sceneProvider != null) {
                sceneProvider.getSceneConfigs();
                if (sceneManager.configProvider.getSceneConfigs().size() > 0) {
                    List<AdSourceConfig> scenes = sceneManager.configProvider.getSceneConfigs();
                    for (int i = 0; i < scenes.size(); i++) {
                        AdSourceConfig scene = scenes.get(i);
                        sceneManager.sceneConfigs.put(scene.getSceneId(), scene);
                    }
                }
            }
        }
    }
}
