/*
 * Static facade that sends page, event and activity statistics to both the qdas agent and UMeng.
 * It also sets up Glide image loading, tracks background time and relaunches the splash screen.
 * onPageStart and onPageEnd share the start wall time, start elapsed time and page id through
 * static fields of the qdas agent, so each start should pair with the end of the same page. The
 * event helpers build string maps and feed them into onEvent. saveBackgroundTime and
 * clearBackgroundTime write the shared-preference value that launchSplashIfBackgroundLong reads.
 */
package app.stats;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prinovik.image_loader.widget.view.RoundCornerImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.CrashHandlerTask;
import analytics.qdas.core.LogLevel;
import analytics.upload.EventTracker;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.Header;

import app.device2.ContextHolder;
import app.device2.Logger;
import crash.CrashHandler;
import app.device.DeviceUtils;
import app.image.transform.RoundedCornersTransformation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StatAgent {
    /**
     * Configures Glide once per process. Later calls only make sure the storage directory exists,
     * because Glide.isSetup() skips the rest.
     */
    public static void initImageLoader(Context context) {
        // The root directory is created when it is missing.
        String rootNamespace = Environment.getExternalStorageDirectory() + "/acmestudio/com.prinovik.wallpaper/";
        if (!new File(rootNamespace).exists()) {
            new File(rootNamespace).mkdirs();
        }

        // The disk cache lives in a hidden ".c/img" folder under a fixed directory on external
        // storage.
        File fsDir = new File(rootNamespace, ".c");
        File localCacheImgDir = new File(fsDir, "img");
        if (!Glide.isSetup()) {
            Context applicationContext = context.getApplicationContext();
            // 32M -> 32 * 1024 * 1024
            // 这里设置文件系统缓存的尺寸为32M.
            DiskLruCacheFactory diskCacheFactory = new DiskLruCacheFactory(localCacheImgDir.getAbsolutePath(), 32 * 1024 * 1024);
            // Re-checks after the outer test so that a setup done in between throws here instead
            // of being applied twice.
            if (Glide.isSetup()) {
                throw new IllegalArgumentException("Glide is already setup, check with isSetup() first");
            }
            // The source thread pool gets one thread per processor and never fewer than one; for
            // example, 8 cores give 8 threads.
            int max = Math.max(1, Runtime.getRuntime().availableProcessors());
            FifoPriorityThreadPoolExecutor sourceService = new FifoPriorityThreadPoolExecutor(max);
            // A single disk-cache thread makes cache reads and writes run one at a time.
            FifoPriorityThreadPoolExecutor diskCacheService = new FifoPriorityThreadPoolExecutor(1);
            MemorySizeCalculator sizeCalculator = new MemorySizeCalculator(applicationContext);
            int bitmapPoolSize = sizeCalculator.getBitmapPoolSize();
            LruBitmapPool bitmapPool = new LruBitmapPool(bitmapPoolSize);
            LruResourceCache memoryCache = new LruResourceCache(sizeCalculator.getMemoryCacheSize());
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. This halves bitmap
            // memory at the cost of alpha and color depth.
            DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
            Glide.setup(new GlideBuilder(applicationContext).setDiskCache(diskCacheFactory).setDiskCacheService(diskCacheService)
                    .setResizeService(sourceService).setMemoryCache(memoryCache).setBitmapPool(bitmapPool).setDecodeFormat(decodeFormat));
        }
    }

    /**
     * Sets up qdas first and UMeng last, and both receive the same debug flag and channel. A
     * failure while setting the channel is only logged and does not stop the rest of
     * initialization.
     */
    public static void initStats(Context mContext, boolean debug, String appkey, String mUmengKey, String QDASChannel) {
        //qdas init
        AppConfig.setAppKey(mContext, appkey);
        analytics.qdas.core.StatAgent.init(mContext);
        CommonUtil.logDebug("QHStatAgent", "setLoggingEnabled enableLogging: ".concat(String.valueOf(debug)));
        analytics.qdas.core.StatAgent.debugMode = debug;
        CommonUtil.logDebug("QHStatAgent", "setChannel: context: " + mContext + " channel: " + QDASChannel);
        try {
            // The channel string is stored both as the agent's report URL and as the "ch" header
            // under the app key.
            analytics.qdas.core.StatAgent.reportUrl = QDASChannel;
            Header.putHeaderValue(mContext, CommonUtil.getAppKey(mContext), "ch", QDASChannel);
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "setChannel", th);
        }
        // Crash collection starts only outside debug mode. The crash task is handed to the event
        // tracker's executor, which runs it as a Runnable.
        if (!debug) {
            CommonUtil.logDebug("QHStatAgent", "onError: context: ".concat(String.valueOf(mContext)));
            try {
                analytics.qdas.core.StatAgent.init(mContext);
                Context appContext = GlobalConfig.getContext(mContext);
                Thread thread = new Thread(new CrashHandlerTask(appContext));
                EventTracker.getExecutor(appContext).execute(thread);
            } catch (Throwable th) {
                CommonUtil.w("QHStatAgent", "onError", th);
            }
        }
        // UMeng init
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(mContext, mUmengKey, QDASChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Records the start of a page for onPageEnd to read. If the agent was not initialized, it is
     * initialized lazily with the holder's context.
     */
    public static void onPageStart(String pageId) {
        Context context = ContextHolder.context;
        CommonUtil.logDebug("QHStatAgent", String.format("onPageStart conetext: " + context + "pageId: %s ", pageId));
        try {
            if (!analytics.qdas.core.StatAgent.initialized) {
                analytics.qdas.core.StatAgent.init(context);
            }
            // pendingTime stores the wall-clock start, lastUploadTime the elapsed-realtime start
            // and lastError the page id. onPageEnd uses all three.
            analytics.qdas.core.StatAgent.pendingTime = System.currentTimeMillis();
            analytics.qdas.core.StatAgent.lastUploadTime = SystemClock.elapsedRealtime();
            analytics.qdas.core.StatAgent.lastError = pageId;
            CommonUtil.logDebug("Page", "Start:" + pageId + "," + analytics.qdas.core.StatAgent.pendingTime);
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "onPageStart", th);
        }
        // The UMeng call is outside the try, so it runs even when the qdas part fails.
        MobclickAgent.onPageStart(pageId);
    }

    /**
     * A null map is replaced by a new map. A non-null map is changed in place, so the caller's map
     * gains the "qdas_m2" key.
     */
    public static void onEvent(String eventId, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        String m2 = null;
        try {
            m2 = CommonUtil.getM2(ContextHolder.context);
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "getM2", th);
        }
        // The value is null when getM2 throws, and it is still sent under that key.
        map.put("qdas_m2", m2);

        Context context = ContextHolder.context;
        CommonUtil.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " map: " + map + " acc: 1");
        // Reported with count 1, level L5 and plan A. UMeng then receives the same map, including
        // "qdas_m2".
        analytics.qdas.core.StatAgent.reportEvent(context, eventId, null, map, 1, analytics.qdas.core.StatAgent.ReportLevel.L5, analytics.qdas.core.StatAgent.ReportPlan.A, null, null);
        MobclickAgent.onEvent(ContextHolder.context, eventId, map);
    }

    /**
     * The duration is now minus the elapsed time saved by onPageStart. For example, a start at
     * 10,000 ms and an end at 25,000 ms report 15,000 ms.
     */
    public static void onPageEnd(String pageId, String label) {
        Context context = ContextHolder.context;
        CommonUtil.logDebug("QHStatAgent", String.format("onPageEnd conetext: " + context + "pageId: %s label: %s", pageId, null));
        LogLevel abTestTag = LogLevel.A;
        CommonUtil.logDebug("QHStatAgent",
                String.format("onPageEnd conetext: " + context + "pageId: %s label: %s testCase: %s AbTestTag: %s", pageId, null,
                        null, abTestTag));
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long duration = SystemClock.elapsedRealtime() - analytics.qdas.core.StatAgent.lastUploadTime;
            String startPageId = analytics.qdas.core.StatAgent.lastError;
            long startTime = analytics.qdas.core.StatAgent.pendingTime;
            CommonUtil.logDebug("Page", "End:" + pageId + "," + currentTimeMillis + ",startId=" + startPageId + ",durRealTime=" + duration);
            // A mismatched page id only logs an error; the activity is still reported with the
            // stored start time. A null pageId throws here and is caught, so qdas gets no report
            // but UMeng still does.
            if (!pageId.equalsIgnoreCase(startPageId)) {
                CommonUtil.logError("Page",
                        "onPageEnd\u65f6\u7684\u9875\u9762\u540d\u4e0eonPageStart\u65f6\u7684\u9875\u9762\u540d\u4e0d\u4e00\u6837\uff0c\u629b\u5f03\u524d\u4e00\u4e2a\u9875\u9762\u7684\u6570\u636e");
            }
            analytics.qdas.core.StatAgent.reportActivity(GlobalConfig.getContext(context), pageId, startTime, currentTimeMillis, duration, null, null, abTestTag);
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "onPageEnd", th);
        }
        MobclickAgent.onPageEnd(pageId);
    }

    /**
     * 设置初始背景超时时间，0代表刚开始。
     */
    public static void clearBackgroundTime(Context context) {
        // Zero makes launchSplashIfBackgroundLong skip the splash check.
        DeviceUtils.putSharedValue("share_data", context, "KEY_BACKGROUND_TIME", 0L);
    }

    /**
     * 每次进入到后台的时候，记录下进入后台的时间。
     */
    public static void saveBackgroundTime(Context context) {
        DeviceUtils.putSharedValue("share_data", context, "KEY_BACKGROUND_TIME", System.currentTimeMillis());
    }

    /**
     * Loads the URL as an animated GIF. Both width and height must be non-zero for the size
     * override to apply.
     */
    public static void loadGif(ImageView imageView, String url, int width, int height) {
        RequestManager requestManager = Glide.with(imageView.getContext());
        DrawableTypeRequest<String> drawableRequest = requestManager.from(String.class);
        drawableRequest.load(url);
        // 应用RequestManager的默认配置
        GifTypeRequest<String> gifRequest = drawableRequest.asGif();
        if (width != 0 && height != 0) {
            gifRequest.override(width, height);
        }

        // TODO placeholder 需要为色值，或者程序内部drawable。
        gifRequest.placeholder(new ColorDrawable(0x99E8E8E8));
        gifRequest.dontAnimate();
        // Nothing is written to Glide's disk cache for GIFs, so each load fetches the data again.
        gifRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        gifRequest.centerCrop();

        gifRequest.into(imageView);
    }

    /**
     * An empty or null URL returns without touching the view, so the current image stays. The
     * radius is applied to a RoundCornerImageView even when the image itself is not rounded.
     */
    public static void loadImage(ImageView imageView, String url, int width, int height, int roundCornerRadius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Context context = imageView.getContext();

        if (imageView instanceof RoundCornerImageView) {
            (((RoundCornerImageView) imageView)).setRadius(roundCornerRadius);
        }
        try {
            // The ".gif" check ignores case. GIFs go to loadGif only on Lollipop and later; on
            // older versions they are decoded as a still bitmap.
            if (url.toLowerCase().endsWith(".gif") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadGif(imageView, url, width, height);
            } else {
                RequestManager requestManager = Glide.with(context);
                DrawableTypeRequest<String> drawableRequest = requestManager.from(String.class);
                drawableRequest.load(url);
                // 应用RequestManager的默认配置
                BitmapTypeRequest<String> bitmapRequest = drawableRequest.asBitmap();
                if (width != 0 && height != 0) {
                    bitmapRequest.override(width, height);
                }
                if (roundCornerRadius > 0) {
                    // The center crop runs before rounding, so the corners are cut from the final
                    // cropped frame.
                    bitmapRequest.transform(new CenterCrop(context), new RoundedCornersTransformation(context, roundCornerRadius));
                }
                // The view's current drawable serves as the placeholder, so the old image stays
                // visible until the new one arrives. A view with no drawable shows translucent
                // grey instead.
                Drawable placeHolder = imageView.getDrawable();
                if (placeHolder == null) {
                    placeHolder = new ColorDrawable(0x99E8E8E8);
                }
                bitmapRequest.dontAnimate();
                bitmapRequest.placeholder(placeHolder);

                bitmapRequest.into(imageView);
            }

        } catch (OutOfMemoryError e) {
            // On out-of-memory the load is dropped and Glide is told to trim its memory caches.
            Glide.with(context).onLowMemory();
        }
    }

    /**
     * Shows the splash screen only when the app has been in the background for at least 30
     * seconds.
     */
    public static void launchSplashIfBackgroundLong(Context context, boolean launchApp) {
        long backgroundTime = 0;// 当没有值的时候，还是为0，代表刚先出来。
        Object object = DeviceUtils.getSharedValueByName("share_data", context, "KEY_BACKGROUND_TIME", 0L);
        if (object != null) {

            // A stored value that is not a Long is reported to the crash handler and treated as 0.
            if (object instanceof Long) {
                backgroundTime = (long) object;
            } else {
                CrashHandler.getInstance().reportCaughtThrowable(new RuntimeException(),
                        "getLong_" + object);
            }
        }

        // 如果 backgroundTime === 0,代表刚启动。
        if (backgroundTime != 0) {
            long timeStamp = System.currentTimeMillis();

            // 如果大于30秒，显示闪屏。
            if (timeStamp - backgroundTime >= 30 * 1000) {
                Logger.log("BubblesWallpaper", "从后台切换到了前台，且超过30s，加载广告页...");
                Postcard routerPostcard = ARouter.getInstance().build("/splash/SplashActivity");
                routerPostcard.withFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                routerPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells the splash activity whether the app itself triggered this launch.
                routerPostcard.getExtras().putBoolean("SPLASH_LAUNCHED_BY_APP", launchApp);
                routerPostcard.navigation();
            }

        }
    }

    /**
     * Packs the four values under fixed keys and sends them as one "adplugin" event.
     */
    public static void onAdEvent(String type, String adId, String scene, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", type);
        map.put("adid", adId);
        map.put("scene", scene);
        map.put("source", source);
        onEvent("adplugin", map);
    }

    public static void onSimpleEvent(String eventId) {
        // Fills all three video fields with -1, so each is sent as the string "-1".
        onVideoEvent(eventId, -1, -1, -1);
    }

    public static void onVideoEvent(String eventId, int sourcepage, int videoid, long time) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourcepage", String.valueOf(sourcepage));
        map.put("videoid", String.valueOf(videoid));
        map.put("time", String.valueOf(time));
        onEvent(eventId, map);
    }
}
