/*
 * Reports app activation and a next-day retention event, each skipped once its stored success
 * timestamp exists. uploadAppActive queues a task on a one-worker executor. That task takes the
 * "appActive" file lock and records the first-call time if it is absent. It sends the retention
 * event when today is exactly one local day after the first call. It then sends the activation
 * log, either to activateUrl (first success) or to backupActivateUrl (a single resend once an IMEI
 * is readable). sendActiveLog builds a JSON payload, AES-encrypts and Base64-encodes it, adds a
 * CRC32 checksum and posts it through postData, which throws on any failure. Every check reads the
 * static appContext, so it must be non-null before the task runs.
 */
package analytics.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.DelayedTask;
import analytics.qdas.core.StatAgent;
import app.device4.CommonUtil;
import app.device4.FileLockHelper;
import app.device4.GlobalConfig;
import app.device4.OaidHelper;
import app.monitor.WatcherManager;
import app.storage.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活跃的上报
 *
 */
public class AppActiveManager {
    private static final String TAG = "AppActiveManager";
    public static volatile ExecutorService uploadExecutor = null;
    /**
     * Read by every method in this class, including inside the queued task. It is never assigned
     * in this class, and the context argument of uploadAppActive is only used to build the
     * executor and open the lock.
     */
    public static Context appContext = null;
    /**
     * Sent as dc_token both here and by AdvEventManager. It starts as "DEFAULT_SESSION" and is not
     * changed in this class.
     */
    public static String sessionToken = "DEFAULT_SESSION";

    public static void uploadAppActive(final Context context) {
        CommonUtil.d(TAG, "app active upload ");
        // The executor is created under the class lock, and every call takes that lock to check
        // it. It has the same shape as in AdvEventManager: core 0, maximum 1, unbounded queue.
        synchronized (AppActiveManager.class) {
            if (uploadExecutor == null) {
                ThreadPoolExecutor exe = new ThreadPoolExecutor(
                        0, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>()
                );
                WatcherManager.getInstance(context);
                uploadExecutor = WatcherManager.wrapExecutor(exe);
            }
        }
        uploadExecutor.submit(new DelayedTask(false) {
            @Override
            public void execute() throws UnsupportedEncodingException, JSONException {
                //加文件锁
                FileLockHelper fileLock = null;
                try {
                    // A run that fails tryLock returns without retrying; the finally block still
                    // unlocks and closes the lock.
                    fileLock = FileLockHelper.openLock(context, "appActive");
                    if (!fileLock.tryLock()) {
                        CommonUtil.d(TAG, "app active is uploading  ");
                        return;
                    }
                    // KEY_FIRST_CALL_TIME is written only by the first run that gets this far. It
                    // is the reference day for isRetainPeriodDue and is sent as atime.
                    long firstCallTime = SdkUtils.getLongPref(null, appContext, "KEY_FIRST_CALL_TIME", 0L);
                    if (firstCallTime > 0) {
                        CommonUtil.d(TAG, "has write first call time ");
                    } else {
                        SdkUtils.putReportValue(appContext, "KEY_FIRST_CALL_TIME", System.currentTimeMillis());
                    }
                    // Retention runs first and its failures are caught here, so a retention error
                    // never stops the activation upload below.
                    try {
                        //先判断是否上报过次日留存
                        if (isRetainPeriodDue()) {
                            uploadRetain();
                        }
                    } catch (Throwable throwable) {
                        CommonUtil.w(TAG, "uploadReatin", throwable);
                    }
                    // For i from 0 to 4, a missing IMEI causes a 2000 ms sleep and another check;
                    // at i=5 the log is sent regardless. So a device whose IMEI can be read sends
                    // at once with ttimes=0, while one without waits about 10 s and sends
                    // ttimes=5.
                    if (canUploadActive()) {//上报活跃
                        for (int i = 0; i <= 5; i++) {
                            //最后一次不再等待，直接上报
                            if (!hasDeviceIdPermission() && i != 5) {
                                try {
                                    CommonUtil.d(TAG, "not get deviceId sleep 2000ms");
                                    Thread.sleep(2000);
                                } catch (Throwable throwable) {

                                }
                                continue;
                            }
                            String url = GlobalConfig.activateUrl;
                            //先发送活跃数据，使用同步发送
                            sendActiveLog(i, url);
                            return;
                        }
                    } else if (canUploadWithImei()) {//上报带imei的活跃
                        if (hasDeviceIdPermission()) {
                            String url = GlobalConfig.backupActivateUrl;
                            //先发送活跃数据，使用同步发送
                            sendActiveLog(0, url);
                            return;
                        } else {
                            CommonUtil.d(TAG, "app active is not have ReadPhonePermissions");
                            return;

                        }
                    } else {
                        return;

                    }
                } finally {

                    // Runs on every path once openLock has returned, including the early returns
                    // and thrown exceptions.
                    if (fileLock != null) {
                        fileLock.unlock();
                        fileLock.close();
                    }
                }
            }
        });
    }


    /**
     * Returns true only when an IMEI can be read and is non-empty. Below API 23 permission is
     * assumed without checking. API 23 to 28 checks READ_PHONE_STATE. API 29 and above returns
     * false without reading the IMEI, so there the activation loop always uses all five 2-second
     * sleeps.
     */
    public static boolean hasDeviceIdPermission() {
        boolean hasPermission = false;
        boolean canGetImei = false;
        if (android.os.Build.VERSION.SDK_INT >= 23 && android.os.Build.VERSION.SDK_INT <= 28) {
            hasPermission = CommonUtil.hasPermission(appContext, "android.permission.READ_PHONE_STATE");
        } else if (android.os.Build.VERSION.SDK_INT < 23) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        if (hasPermission) {
            String imei = CommonUtil.getImei(appContext);
            canGetImei = TextUtils.isEmpty(imei) ? false : true;
        }
        return hasPermission && canGetImei;
    }

    /**
     * This is the gate for the first activation send. It returns false when either AppConfig flag
     * is set, when KEY_UPLOAD_SUCCESS_TIME holds any positive time, or when there is no network.
     */
    public static boolean canUploadActive() {
        if (AppConfig.isStartupReady()) {
            CommonUtil.d(TAG, "now is manual mode");
            return false;
        }
        if (AppConfig.isSyncReady()) {
            CommonUtil.d(TAG, "now is safe mode ");
            return false;
        }

        long reportTime = SdkUtils.getLongPref(null, appContext, "KEY_UPLOAD_SUCCESS_TIME", 0L);
        if (reportTime > 0) {//说明之前上报过
            CommonUtil.d(TAG, "has upload success ");
            return false;
        }
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            CommonUtil.d(TAG, "network is not available");
            return false;
        }

        return true;
    }

    /**
     * Uses the same gates as canUploadActive but keyed on KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME. It
     * does not check the IMEI itself; the caller does that with hasDeviceIdPermission.
     */
    public static boolean canUploadWithImei() {
        //安全模式，不上报
        if (AppConfig.isStartupReady()) {
            CommonUtil.d(TAG, "checkPeriodWithImei now is manual mode");
            return false;
        }
        if (AppConfig.isSyncReady()) {
            CommonUtil.d(TAG, "checkPeriodWithImei now is safe mode");
            return false;
        }
        long reportTime = SdkUtils.getLongPref(null, appContext, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", 0L);
        if (reportTime > 0) {//之前上报过带Imei数据，直接return false
            CommonUtil.d(TAG, "checkPeriodWithImei has upload success with imei ");
            return false;
        }
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            CommonUtil.d(TAG, "checkPeriodWithImei network is not available ");
            return false;
        }
        return true;
    }


    /**
     * True only when no retention time is stored and today's local day number is exactly one more
     * than the first call's. Day numbers come from adding the zone's raw offset (no daylight
     * saving) and dividing by 86,400,000 ms. Example at UTC+8: a first call at 23:30 local and a
     * check at 00:10 the next local day differ by 1, so the event is due after 40 minutes. A check
     * two days later differs by 2 and returns false.
     */
    public static boolean isRetainPeriodDue() {
        boolean isNotSameDay = false;
        if (AppConfig.isStartupReady()) {
            CommonUtil.d(TAG, "checkRetainPeriod now is manual mode");
            return false;
        }
        //安全模式，直接return
        if (AppConfig.isSyncReady()) {
            CommonUtil.d(TAG, "checkRetainPeriod now is safe mode");
            return false;
        }
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            CommonUtil.d(TAG, "checkRetainPeriod network is not available ");
            return false;
        }

        long reportTime = SdkUtils.getLongPref(null, appContext, "KEY_UPLOAD_RETAIN_TIME", 0L);
        if (reportTime > 0) {
            //已经上报过，直接返回false
            CommonUtil.d(TAG, "checkRetainPeriod has upload Retain log ");
            return false;
        }
        long firstCallTime = SdkUtils.getLongPref(null, appContext, "KEY_FIRST_CALL_TIME", 0L);
        //判断当前时间与第一次活跃的时间是否正好相差一天
        long currentTime = System.currentTimeMillis();
        //System.currentTimeMillis()获取到的是UTC时间，加上时区的时差得到本地时间
        long firstTime = currentTime + TimeZone.getDefault().getRawOffset();
        long currentTimeMode = firstTime / (24L * 60L * 60L * 1000L);
        firstTime = firstCallTime + TimeZone.getDefault().getRawOffset();
        long firstCallTimeMode = firstTime / (24L * 60L * 60L * 1000L);
        isNotSameDay = (currentTimeMode - firstCallTimeMode) == 1L;
        CommonUtil.d(TAG, "isNotSameDay: " + isNotSameDay);
        return isNotSameDay;
    }

    /**
     * tTimes is the activation loop index, sent as ttimes. Success timestamps are written only
     * after postData returns, because postData throws on any failure. KEY_UPLOAD_SUCCESS_TIME is
     * stored on every success; the IMEI timestamp is stored only when imei_md5 was in the payload.
     */
    public static void sendActiveLog(int tTimes, String activeUrl) throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject();
        String channel = CommonUtil.getChannel(appContext);
        // An empty channel is sent as "DEFAULT_CHANNEL".
        jsonObject.put("channel", TextUtils.isEmpty(channel) ? "DEFAULT_CHANNEL" : channel);
        String oaid = OaidHelper.getOaid(appContext);
        jsonObject.put("oaid", oaid);
        String adId = OaidHelper.getAdId(appContext);
        jsonObject.put("gaid", adId);
        jsonObject.put("appkey", CommonUtil.getAppKey(appContext));
        // This variable holds the raw IMEI until it is hashed; only the MD5 goes into the payload.
        String imeiMd5 = CommonUtil.getImei(appContext);
        if (!TextUtils.isEmpty(imeiMd5)) {
            imeiMd5 = SdkUtils.md5(imeiMd5);
            jsonObject.put("imei_md5", imeiMd5);
        }
        jsonObject.put("androidid", CommonUtil.getAndroidId(appContext));
        jsonObject.put("versionName", CommonUtil.getVersionName(appContext));
        jsonObject.put("fingerprint", Build.FINGERPRINT);
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);
        jsonObject.put("mf", Build.MANUFACTURER);
        jsonObject.put("osVersion", CommonUtil.getOsVersion());
        jsonObject.put("ttimes", tTimes);
        jsonObject.put("lang", Locale.getDefault().getLanguage());
        // screen is width x height of the default display, for example "1080x2340". It is left out
        // when no WindowManager is returned.
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            jsonObject.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        }

        jsonObject.put("pkg", appContext.getPackageName());
        // atime falls back to the current time when KEY_FIRST_CALL_TIME is not stored.
        jsonObject.put("atime", SdkUtils.getLongPref(null, appContext, "KEY_FIRST_CALL_TIME", System.currentTimeMillis()));
        long uTime = 0;
        long itime = 0;
        // itime and utime stay 0 if the package info lookup throws.
        try {
            PackageManager pm = appContext.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
            itime = info.firstInstallTime;
            uTime = info.lastUpdateTime;
        } catch (Throwable e) {
            CommonUtil.w(TAG, "app time", e);
        }
        jsonObject.put("itime", itime);
        jsonObject.put("utime", uTime);
        jsonObject.put("os", "android");
        jsonObject.put("m2", CommonUtil.getM2(appContext));

        byte[] resultBytes = null;
        // Decided from the built payload, so the IMEI success time is stored only when imei_md5
        // was actually sent.
        boolean uploadWithImei = !TextUtils.isEmpty(jsonObject.optString("imei_md5", null));
        //加密客户端上传的业务数据，aes加密
        String bizStr = jsonObject.toString();
        try {
            byte[] ivBytes = "aUsyJnpDMjI2eVU0YVM1MQ==".getBytes("UTF-8");
            byte[] output = Base64.decode(ivBytes, Base64.NO_WRAP);
            IvParameterSpec ivSpec = new IvParameterSpec(output);
            SecretKeySpec secretKey = new SecretKeySpec(output, "AES");
            // AES in CBC mode with PKCS5 padding. The cipher text is then Base64-encoded without
            // line wrapping and becomes the c field.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            resultBytes = cipher.doFinal(bizStr.getBytes("UTF-8"));
            //再做一次base64编码
            resultBytes = Base64.encode(resultBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            CommonUtil.w(TAG, "encrypt", e);
        }
        String contentStr = new String(resultBytes, "UTF-8");
        //使用CRC32校验
        CRC32 crc32 = new CRC32();
        // The checksum covers the Base64 text that is sent. CRC32.getValue() gives an unsigned
        // 32-bit number (0 to 4294967295), appended as r in decimal.
        crc32.update(contentStr.getBytes());
        //拼接完整的数据
        StringBuilder requestData = new StringBuilder();
        // Body fields: k is the app key, c the encrypted payload, t the fixed "a", r the checksum,
        // dc_token the session token and rt the send time in ms.
        requestData.append("k=");
        requestData.append(CommonUtil.getAppKey(appContext));
        requestData.append("&c=");
        requestData.append(contentStr);
        requestData.append("&t=a");
        requestData.append("&r=");
        requestData.append(crc32.getValue());
        requestData.append("&dc_token=");
        requestData.append(sessionToken);
        requestData.append("&rt=");
        requestData.append(System.currentTimeMillis());

        postData(requestData.toString(), activeUrl);
        if (uploadWithImei) {
            SdkUtils.putReportValue(appContext, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", System.currentTimeMillis());
        }

        SdkUtils.putReportValue(appContext, "KEY_UPLOAD_SUCCESS_TIME", System.currentTimeMillis());
        CommonUtil.d(TAG, "upload app active log success");

    }

    @SneakyThrows
    public static void postData(String requestData, String url) {
        HttpURLConnection conn = null;
        try {
            conn = CommonUtil.openConnection(url, "POST", requestData, "UTF-8");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed");
            }
        } catch (Throwable t) {
            try {
                CommonUtil.w(TAG, "readFromPath", t);
                throw new Exception(t);
            } finally {

                if (conn != null) {
                    CommonUtil.closeQuietly(conn.getInputStream());
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        CommonUtil.closeQuietly(conn.getInputStream());
    }

    /**
     * Polls up to five times, about a second apart, for an OAID. It stops early when an OAID is
     * present, or when an IMEI is readable and an IMEI activation is already stored. It then posts
     * the "$retain1" ad params to sdkUrl whether or not an OAID arrived and stores
     * KEY_UPLOAD_RETAIN_TIME. It forwards the event to StatAgent once, guarded by
     * KEY_RETAIN_QDAS_EVENT_FLAG. Errors are only logged.
     */
    public static void uploadRetain() {
        for (int i = 0; i < 5; i++) {
            try {
                CommonUtil.d(TAG, "currentTime: " + i);
                String oaid = OaidHelper.getOaid(appContext);
                String imei = CommonUtil.getImei(appContext);
                if (!TextUtils.isEmpty(imei)) {
                    boolean hasUploadSuccess = false;
                    long reportTime = SdkUtils.getLongPref(null, appContext, "KEY_UPLOAD_HAS_IMEI_SUCCESS_TIME", 0L);
                    if (reportTime > 0) {
                        hasUploadSuccess = true;
                        CommonUtil.d(TAG, "checkPeriodWithImei has upload success with imei ");
                    } else {
                        hasUploadSuccess = false;
                    }
                    if (hasUploadSuccess) {//已带imei上报过，不再等待oaid
                        CommonUtil.d(TAG, "imei is not null  break");
                        break;
                    }
                }
                if (TextUtils.isEmpty(oaid)) {
                    CommonUtil.d(TAG, "oaid is null sleep 1000 毫秒");
                    Thread.sleep(1000);
                } else {
                    CommonUtil.d(TAG, "oaid   is not null  break");
                    break;
                }

            } catch (Throwable t) {
                CommonUtil.w(TAG, "uploadReatin.getOAID()", t);
            }
        }
        try {
            String params = AdvEventManager.buildAdParams(appContext, "$retain1");
            //使用同步发送
            String url = GlobalConfig.sdkUrl;
            postData(params, url);
            // Stored only after postData returns, so a failed post leaves isRetainPeriodDue free
            // to return true again on a later run the same day.
            SdkUtils.putReportValue(appContext, "KEY_UPLOAD_RETAIN_TIME", System.currentTimeMillis());
            CommonUtil.d(TAG, "upload Reatin  log success");
            boolean hasRetainEvent = SdkUtils.getBooleanPref(appContext, "KEY_RETAIN_QDAS_EVENT_FLAG", Boolean.FALSE);
            if (!hasRetainEvent) {
                StatAgent.reportEventLabel(appContext, "$retain1", "", 1, StatAgent.ReportLevel.L9, StatAgent.ReportPlan.NONE);
                SdkUtils.putReportValue(appContext, "KEY_RETAIN_QDAS_EVENT_FLAG", Boolean.TRUE);
            }
        } catch (Throwable throwable) {
            CommonUtil.w(TAG, "uploadReatin", throwable);
        }
    }
}
