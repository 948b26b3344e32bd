package app.device4;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.Callback;
import analytics.qdas.core.StatAgent;
import app.device.DeviceUtils;
import app.storage.SdkUtils;
import upload.timer.UploadTimer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * SDK 公共工具：日志、网络、编码、设备信息与上报策略
 */
public final class CommonUtil {
    /** Network type of Wi-Fi; the mobile types are TelephonyManager's. */
    public static final int NETWORK_WIFI = -101;
    public static final int NETWORK_NONE = -1;

    public static String appKey = "";
    public static PackageManager packageManager;

    public static String getAppKey(Context context) {
        return appKey;
    }

    /** The channel given at initStats, kept in StatAgent.reportUrl. */
    public static String getChannel(Context context) {
        return StatAgent.reportUrl;
    }

    public static void init(Context context) {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
    }

    // Logs go to logcat only while StatAgent.debugMode is set.
    public static void logDebug(String tag, String msg) {
        if (StatAgent.debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        if (StatAgent.debugMode) {
            Log.i(tag, msg, t);
        }
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        if (StatAgent.debugMode) {
            Log.w(tag, msg, t);
        }
    }

    public static void logError(String tag, String msg) {
        if (StatAgent.debugMode) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        if (StatAgent.debugMode) {
            Log.e(tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        logWarn(tag, msg, t);
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Bit index of bits; -1 has every bit set. */
    public static boolean isFlagSet(long bits, int index) {
        return ((bits >> index) & 1L) == 1L;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "isNetworkAvailable", t);
            return false;
        }
    }

    /** -101 for Wi-Fi, -1 without a network, else the mobile network type. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            return info.getSubtype();
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "getNetworkType", t);
            return NETWORK_NONE;
        }
    }

    /** Network type to class: -101 Wi-Fi, -1 none, 1 2G, 2 3G, 3 4G, 0 unknown. */
    public static int mapNetworkType(int type) {
        switch (type) {
            case NETWORK_WIFI:
            case NETWORK_NONE:
                return type;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 3;
            default:
                return 0;
        }
    }

    /** Upload interval in seconds for the current network class (G2/G3/G4/W). */
    public static long getNetworkFlow(Context context, StatAgent.ReportLevel level) {
        switch (mapNetworkType(getNetworkType(context))) {
            case NETWORK_WIFI:
                return GlobalConfig.getWInterval(context, level);
            case 3:
                return GlobalConfig.getG4Interval(context, level);
            case 2:
                return GlobalConfig.getG3Interval(context, level);
            default:
                return GlobalConfig.getG2Interval(context, level);
        }
    }

    /**
     * Outside manual and safe mode: an immediate report uploads at once, otherwise the upload
     * timer starts.
     */
    public static void startReportIfAllowed(Context context, boolean immediate) {
        if (AppConfig.isStartupReady() || AppConfig.isSyncReady()) {
            logDebug("CommonUtil", "manual or safe mode, no report");
            return;
        }
        UploadTimer timer = UploadTimer.getInstance(context);
        if (immediate) {
            timer.upload();
        } else {
            timer.start(GlobalConfig.enabledFlag);
        }
    }

    /** 1 reports on a timer (the default), 0 waits for immediate reports. */
    public static int getReportPolicy(Context context) {
        return (int) getLongPolicy(context, "local_report_policy", 1L);
    }

    public static long getLongPolicy(Context context, String key, long def) {
        return SdkUtils.getLongPref(null, context, key, def);
    }

    /** A plan with a stored rate but no draw yet gets its draw (-1 hit, -2 miss). */
    public static void loadSamplingPolicy(Context context, String plan) {
        long rate = getLongPolicy(context, "Sampling_" + plan, -1L);
        if (rate >= 0 && getLongPolicy(context, "SamplingResult_" + plan, 0L) == 0L) {
            SdkUtils.putReportValue(context, "SamplingResult_" + plan, new Random().nextInt(100) < rate ? -1L : -2L);
        }
    }

    /** True when a caller below className.method on the stack is a Service. */
    public static boolean isCalledFromService(StackTraceElement[] stack, String className, String method) {
        if (stack == null) {
            return false;
        }
        boolean below = false;
        for (StackTraceElement element : stack) {
            if (!below) {
                below = element.getClassName().equals(className) && element.getMethodName().equals(method);
                continue;
            }
            try {
                if (android.app.Service.class.isAssignableFrom(Class.forName(element.getClassName()))) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Sends the request through AppConfig.handler (form body for POST, none for GET) and returns
     * its response as a connection.
     */
    public static HttpURLConnection openConnection(String url, String method, String body, String charset) throws Exception {
        HashMap<String, String> headers = new HashMap<String, String>();
        byte[] data = null;
        if (body != null) {
            headers.put("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            data = body.getBytes(charset);
        }
        Callback response = AppConfig.handler.request(url, method, headers, data);
        return new CacheHttpConnection(new URL(url), response);
    }

    /** Every caller reads UTF-8, which is what DeviceUtils decodes. */
    public static String readStreamToString(InputStream in, String charset) throws java.io.IOException {
        return DeviceUtils.readStreamToString(in);
    }

    public static void closeQuietly(Closeable closeable) {
        DeviceUtils.closeQuietly(closeable);
    }

    /** gzip, then Base64 without wraps in the URL-safe alphabet, fit for a form field. */
    public static String gzipEncodeToString(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(toUtf8Bytes(text));
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "gzip", t);
            return "";
        }
    }

    /** One line of the report file. */
    public static byte[] compressBase64(String text) {
        return toUtf8Bytes(gzipEncodeToString(text));
    }

    /** Reverses compressBase64; "{}" for data that does not decode. */
    public static String decompressBase64(byte[] data) {
        try {
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP | Base64.URL_SAFE)));
            try {
                return readStreamToString(gzip, "UTF-8");
            } finally {
                closeQuietly(gzip);
            }
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "ungzip", t);
            return "{}";
        }
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    public static String bytesToUtf8String(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static String toHexString(byte[] bytes) {
        return DeviceUtils.bytesToHex(bytes);
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return app.device2.DeviceUtils.getAndroidId(context);
    }

    /** Stable device hash, kept in QH_SDK_M2: MD5 of IMEI, Android id and serial. */
    @SuppressWarnings("deprecation")
    public static String getM2(Context context) {
        String m2 = GlobalConfig.getM2Value(context);
        if (TextUtils.isEmpty(m2)) {
            m2 = SdkUtils.md5(getImei(context) + getAndroidId(context) + Build.SERIAL);
            PrefsHelper.putStringWithPrefix("QH_SDK_M2", context, "M2", m2, false);
        }
        return m2;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    /** Operator of a SIM's MCC+MNC; other codes are returned as they are. */
    public static String getOperatorName(String simOperator) {
        if (TextUtils.isEmpty(simOperator)) {
            return "";
        }
        if (simOperator.matches("4600[0278]")) {
            return "中国移动";
        }
        if (simOperator.matches("4600[169]")) {
            return "中国联通";
        }
        if (simOperator.matches("4600[35]|46011")) {
            return "中国电信";
        }
        return simOperator;
    }

    @SuppressWarnings("deprecation")
    public static String getWifiBssid(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getBSSID();
        } catch (Throwable t) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSignatureMd5(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return toHexString(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Throwable t) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getProcessName(int pid) {
        try {
            ActivityManager am = (ActivityManager) GlobalConfig.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "getProcessName", t);
        }
        return "";
    }

    public static String getContextClassName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }

    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks.get(0).topActivity.getClassName();
        } catch (Throwable t) {
            return "";
        }
    }

    /** "dn" and "up": bytes this app has received and sent. */
    public static HashMap<String, Long> getTrafficStats(Context context) {
        int uid = context.getApplicationInfo().uid;
        HashMap<String, Long> traffics = new HashMap<String, Long>();
        traffics.put("dn", TrafficStats.getUidRxBytes(uid));
        traffics.put("up", TrafficStats.getUidTxBytes(uid));
        return traffics;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** The last lines of this process's logcat. */
    public static String dumpLogcat() {
        BufferedReader reader = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "200", "--pid=" + android.os.Process.myPid()});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Throwable t) {
            logErrorWithThrowable("CommonUtil", "dumpLogcat", t);
            return null;
        } finally {
            closeQuietly(reader);
        }
    }
}
