/*
 * Resolves and caches device and install identifiers (channel id, IMEI, a hash-derived imei2,
 * Android ID) and exposes app name, version and debuggable state. Most getters look first at an
 * in-memory static field, then at a value persisted through the app.device.DeviceUtils
 * shared-value helpers, then at the platform source, and write the result back. getImei2 builds on
 * getImei and getAndroidId, and calls migrateImeiFlags before reading its stored value. Version
 * and name come from AppConfig, and isDebuggable relies on ContextHolder.appContext.
 */
package app.device2;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceUtils {
    /**
     * Process-lifetime caches: a non-empty value short-circuits its getter, so once set it is not
     * looked up again in this process.
     */
    public static String imei;
    public static String imei2;
    public static String androidId;
    public static String urlEncodedAppName;

    public static final String brand;

    static {
        Build.PRODUCT.toLowerCase();
        Build.MODEL.toLowerCase();
        // Only brand is kept, as Build.BRAND lowercased once at class load.
        brand = Build.BRAND.toLowerCase();
        Build.MANUFACTURER.toLowerCase();
        Build.HOST.toLowerCase();
        Build.DISPLAY.toLowerCase();
        Build.FINGERPRINT.toLowerCase();
    }

    /**
     * 从各个地方获取渠道号
     *
     * @return 分配给app的渠道号
     */
    public static String getChannelId(Context context, boolean force) {
        String channelId = null;

        // Looks first in the zy_channel preferences, then under the same key through the
        // shared-value helper with an empty default.
        channelId = context.getSharedPreferences("zy_channel",
                Context.MODE_PRIVATE).getString("channel_id", null);
        if (TextUtils.isEmpty(channelId)) {
            channelId = (String) app.device.DeviceUtils.getSharedValue(context, "channel_id", "");
        }

        // Without force, a stored id returns at once. With force, control falls through to the
        // in-memory cache, which is refilled only while it is null.
        if (!TextUtils.isEmpty(channelId) && !force) { //已经读过
            return channelId;
        }

        // The cache stays null only before any lookup or after a failed asset read, so this block
        // can repeat. An empty-string result is cached as non-null and stops later lookups.
        if (ChannelCache.channelId == null) {//从assets的cid.dat文件获取
            channelId = (String) app.device.DeviceUtils.getSharedValueByName("crazyidiom_data",
                    context,
                    "com.prinovik.crazyidiom.channel.id",
                    "");

            if (!TextUtils.isEmpty(channelId)) {
                ChannelCache.channelId = channelId;
            } else {
                AssetManager assets = context.getAssets();
                DataInputStream dataInputStream = null;
                channelId = null;
                try {
                    dataInputStream = new DataInputStream(assets.open("cid.dat"));
                    // Only the first line of cid.dat is used. A missing or empty file (readLine
                    // returns null, so trim throws) ends in the catch with the id left null.
                    channelId = dataInputStream.readLine().trim();
                    if (Logger.isEnabled()) {
                        Logger.debug("b", "readChannelFromAssets cid = " + channelId);
                    }
                } catch (Exception e) {
                    // 读取失败时渠道号为空
                } finally {
                    try {
                        if (dataInputStream != null) {
                            dataInputStream.close();
                        }
                    } catch (Exception ee) {
                        // 忽略关闭异常
                    }
                }

                // The cache and the named store are written even when the read produced null.
                ChannelCache.channelId = channelId;

                // 存到 crazyidiom_data 这个名字里面
                app.device.DeviceUtils.putSharedValue("crazyidiom_data", context, "com.prinovik.crazyidiom.channel.id", channelId);
            }
        }
        channelId = ChannelCache.channelId;
        // Without force, reaching this point means both preference lookups were empty. A non-empty
        // id is then copied into share_data for the early return next time. Forced calls never
        // persist it here.
        if (!TextUtils.isEmpty(channelId) && !force) {
            app.device.DeviceUtils.putSharedValue("share_data", context, "channel_id", channelId);
        }
        return channelId;
    }

    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        try {
            // The persisted IMEI is Base64 with NO_WRAP, decoded with the platform default charset
            // to match getBytes() on write.
            imei = (String) app.device.DeviceUtils.getSharedValue(context, "app_store_imei0_new", null);

            if (!TextUtils.isEmpty(imei)) {
                imei = new String(Base64.decode(imei, Base64.NO_WRAP));
                return imei;
            }
            // Without READ_PHONE_STATE the device is not queried, so imei stays empty and the
            // default below applies.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                final TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                imei = tm.getDeviceId();
            }

            if (!TextUtils.isEmpty(imei)) {
                app.device.DeviceUtils.putSharedValue("share_data", context, "app_store_imei0_new",
                        Base64.encodeToString(imei.getBytes(), Base64.NO_WRAP));
                return imei;
            }
        } catch (Throwable ignored) {
        }

        // Any failure ends here, including a Throwable from the telephony call. The default is
        // cached in the static field and is not persisted, so later calls in this process return
        // it without retrying.
        imei = "360_DEFAULT_IMEI";
        return imei;
    }

    public static String getImei2(Context context) {
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }

        // Migration runs first so that a stored hash derived from the default IMEI is removed
        // rather than returned.
        migrateImeiFlags(context);

        //从SDK自己的存储空间取
        imei2 = (String) app.device.DeviceUtils.getSharedValue(context, "app_store_imei", "");

        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }


        String imei = getImei(context);
        String androidId = getAndroidId(context);

        String serialNo = Build.SERIAL;

        // IMEI, Android ID and Build.SERIAL are joined with no separator, and a null Android ID
        // appends the text "null". The FileUtils.md5 of that string becomes imei2.
        StringBuilder toBuild = new StringBuilder();
        toBuild.append(imei);
        toBuild.append(androidId);
        toBuild.append(serialNo);

        imei2 = FileUtils.md5(toBuild.toString());
        if (Logger.isEnabled()) {
            Logger.debug("DeviceUtils", "getIMEI2.imei = " + imei + ", androidId = "
                    + androidId + ", serialNo = " + serialNo + ", sImei2 = " + imei2);
        }

        // A hash built from the default IMEI is returned but not stored, so a later process
        // recomputes it.
        if (!"360_DEFAULT_IMEI".equals(DeviceUtils.imei)) {
            app.device.DeviceUtils.putSharedValue("share_data", context, "app_store_imei", imei2);
        }

        return imei2;
    }

    /**
     * 获得appEncondeName
     *
     * @return app名的urlencoder
     */
    public static String getEncodedAppName() {
        try {
            // The encoding is cached only when non-empty. A failure stores an empty string, so the
            // next call tries again.
            if (urlEncodedAppName == null || urlEncodedAppName.length() == 0) {
                try {
                    urlEncodedAppName = URLEncoder.encode(AppConfig.appName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    urlEncodedAppName = "";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            urlEncodedAppName = "";
            e.printStackTrace();
        }
        return urlEncodedAppName;
    }

    public static boolean isDebuggable() {
        boolean debuggable = false;
        try {
            // If ContextHolder.setContexts has not run, appContext is null and the throw inside
            // the try yields false.
            PackageManager pm = ContextHolder.appContext.getPackageManager();
            ApplicationInfo appInfo = pm.getPackageInfo(
                    ContextHolder.appContext.getPackageName(), 0).applicationInfo;
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    /**
     * Runs its purge once per install: update_imeis_flag is stored as true at the end, so later
     * calls do nothing.
     */
    public static void migrateImeiFlags(Context ctx) {
        boolean flag = (boolean) app.device.DeviceUtils.getSharedValue(ctx, "update_imeis_flag", false);

        if (!flag) {
            //清除 imei2
            String imei2 = (String) app.device.DeviceUtils.getSharedValue(ctx, "app_store_imei", "");
            if (!TextUtils.isEmpty(imei2)) {
                // Removes a stored imei2 only when it equals what getImei2 computes from the
                // default IMEI with the current Android ID and serial.
                if (imei2.equals(FileUtils.md5("360_DEFAULT_IMEI" + getAndroidId(ctx) + Build.SERIAL))) {
                    app.device.DeviceUtils.removeSharedValue("app_store_imei");
                }
            }
            //清除 imeiMD5
            String imeiMd5 = (String) app.device.DeviceUtils.getSharedValue(ctx, "app_store_imei_md5", "");
            if (!TextUtils.isEmpty(imeiMd5)) {
                // Same check for a stored MD5 equal to the digest of the default IMEI alone.
                if (imeiMd5.equals(FileUtils.md5("360_DEFAULT_IMEI"))) {
                    app.device.DeviceUtils.removeSharedValue("app_store_imei_md5");
                }
            }

            app.device.DeviceUtils.putSharedValue("share_data", ctx, "update_imeis_flag", true);
        }
    }

    public static String getAndroidId(Context context) {
        // A null or empty result from Settings leaves the cache empty, so the lookup repeats on
        // the next call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure
                    .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    public static String getVersionCodeString() {
        return String.valueOf(AppConfig.versionCode);
    }

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    public static String getAppName() {
        return AppConfig.appName;
    }

    public static boolean isMediaTek() {
        String platform = SystemPropertyUtils.get("ro.mediatek.platform", "");
        // Only an MT or mt prefix matches: MT6765 or mt6580 give true, while Mt6580 or an absent
        // property (empty default) give false.
        return !TextUtils.isEmpty(platform) && (platform.startsWith("MT") || platform.startsWith("mt"));
    }

    public static String cachedHash;
    public static String cachedDeviceInfo;

}
