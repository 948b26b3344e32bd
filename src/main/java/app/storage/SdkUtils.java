/*
 * Gathers the static helpers an analytics and ad-download component relies on: key-value storage
 * over MultiprocessSharedPreferences, a report log kept by StorageConfig, cleanup of downloaded
 * APK files, and builders for the JSON records that get logged. Preference values move two ways:
 * through a MultiprocessSharedPreferences instance from getPreferences, or as a Bundle passed to
 * ContentResolver.call with method names such as SP_PUT_M and SP_GET_M. In both, the app key is
 * appended to the file name. The report-log methods share the static reportCache, which initCache
 * fills from the single StorageConfig instance, and each of them calls initCache first when it is
 * null. filterReportHeaders, removeRecordKey and saveReportHeader hold a FileLockHelper lock on
 * StorageConfig's lockPath for their whole read-modify-write and release it in finally.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import analytics.qdas.core.LogLevel;
import analytics.qdas.core.StatAgent;
import analytics.upload.EventTracker;
import ad.api.AdSdkHelper;
import ad.config.AdSourceConfig;
import ad.core.AdGlobals;
import ad.prefs.SearchAdPrefs;
import app.ads2.AdCacheStub;
import app.ads2.AdLoaderStub;
import app.device4.CacheSharedPreferences;
import app.device4.CommonUtil;
import app.device4.FileLockHelper;
import app.device4.FileUtil;
import app.device4.GlobalConfig;
import app.device4.LineFile;
import app.device4.PrefsHelper;
import app.device4.SessionManager;
import download.ad.model.AdDownloadModelImpl;
import download.api.base.config.AppInfo;
import download.api.base.model.AdDownloadModel;
import download.core.DownloadComponents;
import download.core.UploadService;
import download.engine.app.AppDownloader;
import download.engine.base.cache.DownloadCaches;
import download.engine.base.impl.DownloadCache;
import download.engine.base.impl.DownloadManager;
import download.engine.base.impl.DownloadProcessor;
import download.engine.base.model.DownloadInfo;
import download.engine.base.model.HttpHeader;
import download.engine.base.setting.DownloadSetting;
import sdk.core.config.ConfigFlags;
import stat.report.NetworkCheckTask;
import util.strings.AdStringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkUtils {
    /**
     * Set only by initCache, from StorageConfig.instance. The log methods cast it to StorageConfig
     * and treat null as not yet initialized, which isInitialized also reports.
     */
    public static StorageMarker reportCache;
    public static AdSdkHelper adConfig;
    /**
     * Gate for reportAdEvent: while this is null, ad events are dropped without being sent.
     */
    public static AdCacheStub analyticsClient;
    public static Context appContext;
    public static String appKey;
    public static AdLoaderStub adSettings;
    public static SearchAdPrefs downloadConfig;
    public static DownloadComponents.UploadListener uploader;
    public static DownloadComponents.ReportListener reporter;

    /**
     * Stores one value in the preference file that getPreferences picks for fileName and
     * withAppKey, choosing the typed put by the runtime class of value. String, Integer, Boolean,
     * Float and Long keep their type, null is stored as a null string, and anything else is saved
     * as value.toString(), so a Double 1.5 comes back as the string "1.5". Any failure, including
     * the cast to MultiprocessSharedPreferences, is logged and not rethrown, so callers get no
     * signal that the write was lost.
     */
    public static void putValue(String fileName, Context context, String key, Object value, boolean withAppKey) {
        CommonUtil.logDebug("SPUtils", "putValue: fileName: " + fileName + " key: " + key + " value: " + value + " withAppKey: " + withAppKey);
        try {
            SharedPreferences preferenceManager = getPreferences(context, fileName, withAppKey);
            // The editor is the inner class c_2, bound to this preferences instance; nothing is
            // written until commit runs at the end.
            MultiprocessSharedPreferences.c_2 prefEditor = ((MultiprocessSharedPreferences) preferenceManager).new c_2();

            if (value == null) {
                prefEditor.putString(key, null);

            } else if (value instanceof String) {
                prefEditor.putString(key, (String) value);

            } else if (value instanceof Integer) {
                prefEditor.putInt(key, (Integer) value);

            } else if (value instanceof Boolean) {
                prefEditor.putBoolean(key, (Boolean) value);

            } else if (value instanceof Float) {
                prefEditor.putFloat(key, (Float) value);

            } else if (value instanceof Long) {
                prefEditor.putLong(key, (Long) value);

            } else {
                prefEditor.putString(key, value.toString());
            }

            // The boolean result of commit is ignored; only a thrown exception reaches the error
            // path.
            prefEditor.commit();
        } catch (Throwable t) {
            // The stack trace goes to StatAgent.onError only when CommonUtil.isFlagSet accepts
            // flag 3 of GlobalConfig.feedbackFlag; the local error log happens either way.
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 3)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }
            CommonUtil.logErrorWithThrowable("SPUtils", "", t);
        }
    }

    /**
     * Asks the preference provider to clear a whole file through its SP_CLEAR_M method. The file
     * name is name plus the app key, so "QH_SDK_TIMES" with key "abc" becomes "QH_SDK_TIMESabc".
     * The answer is read from K_RETURN_VALUE, and a null reply bundle or any exception yields
     * false.
     */
    public static boolean clearPrefs(Context context, String name) {
        try {
            boolean flag = false;
            String fileName = name + CommonUtil.getAppKey(context);

            Bundle extras = new Bundle();
            extras.putString("K_SP_FILE_NAME", fileName);

            ContentResolver contentResolver = context.getContentResolver();
            // f(context) runs before the static authority k is read and passed to call; every
            // provider call in this class keeps the same order.
            MultiprocessSharedPreferences.f(context);
            Bundle res = contentResolver.call(MultiprocessSharedPreferences.k, "SP_CLEAR_M", null, extras);
            flag = res.getBoolean("K_RETURN_VALUE", false);

            return flag;
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("QHSPUtil", "clear", t);
        }
        return false;
    }

    /**
     * Wraps a single key and value in a one-entry map so it travels through the same provider path
     * as putPrefsMap, with the same app-key suffix and the same false-on-failure result.
     */
    public static boolean putSingleValue(Context context, String fileName, String key, Object value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return putPrefsMap(context, fileName, map);
    }

    /**
     * Writes every entry to the CacheSharedPreferences file named by location through one editor,
     * with the same type mapping as putValue. All entries are committed together by the single
     * commit at the end, and its result is returned. Unlike the other writers, this one appends no
     * app key and catches no exceptions.
     */
    public static boolean putAllPrefs(Context context, String location, Map<String, Object> keyValues) {
        SharedPreferences cacher = CacheSharedPreferences.getInstance(context, location);
        SharedPreferences.Editor editor = cacher.edit();
        String key = null;
        for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
            key = entry.getKey();
            Object value = entry.getValue();

            if (value == null) {
                editor.putString(key, null);

            } else if (value instanceof String) {
                editor.putString(key, (String) value);

            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);

            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);

            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);

            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);

            } else {
                editor.putString(key, value.toString());
            }
        }

        return editor.commit();
    }

    /**
     * Sends the whole map in one SP_PUT_M provider call. The map travels as a Serializable in the
     * Bundle, so each value has to be serializable. The provider's K_RETURN_VALUE is the result;
     * the empty catch turns a null reply or any Exception into false, with no log.
     */
    public static boolean putPrefsMap(Context context, String name, HashMap<String, Object> values) {
        try {
            boolean flag = false;
            String fileName = name + CommonUtil.getAppKey(context);

            Bundle extras = new Bundle();
            extras.putString("K_SP_FILE_NAME", fileName);
            extras.putSerializable("K_SP_VALUE", values);

            ContentResolver contentResolver = context.getContentResolver();
            MultiprocessSharedPreferences.f(context);
            Bundle res = contentResolver.call(MultiprocessSharedPreferences.k, "SP_PUT_M", null, extras);
            flag = res.getBoolean("K_RETURN_VALUE", false);

            return flag;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Migrates three legacy preference files, stored without the app key, into the default
     * user-data file that carries the app key. For each file it looks up a marker key,
     * "KEY_SP_UPDATE_TAG" plus the file name, in the target. When the marker is missing, every
     * entry is copied over and the marker is set to "Y" in the same commit, so a later call skips
     * that file.
     */
    public static void upgradePrefs(Context context) {
        try {
            String[] fileNames = {"QH_SDK_UserData", "QH_SDK_ReportPolicy", "QH_SDK_TIMES"};
            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                String updateTag = "KEY_SP_UPDATE_TAG".concat(String.valueOf(fileName));

                String updated = getStringPref(context, updateTag, null);
                // The target is the default file (a null name becomes QH_SDK_UserData) with the
                // app key appended, so for QH_SDK_UserData the source and target differ only by
                // that suffix.
                MultiprocessSharedPreferences.c_2 edit = ((MultiprocessSharedPreferences) getPreferences(context, null, true)).new c_2();
                // A non-null marker means this file was already migrated.
                if (updated == null) {
                    SharedPreferences prefs = getPreferences(context, fileName, false);
                    Map<String, ?> all = ((MultiprocessSharedPreferences) prefs).getAll();
                    for (Map.Entry<String, ?> en : all.entrySet()) {
                        Object v = en.getValue();
                        String key = en.getKey();

                        if (v instanceof String) {
                            edit.putString(key, (String) v);

                        } else if (v instanceof Set) {
                            // string sets are not migrated
                        } else if (v instanceof Integer) {
                            edit.putInt(key, (Integer) v);

                        } else if (v instanceof Long) {
                            edit.putLong(key, (Long) v);

                        } else if (v instanceof Float) {
                            edit.putFloat(key, (Float) v);

                        } else if (v instanceof Boolean) {
                            edit.putBoolean(key, (Boolean) v);
                        }

                        // The marker is written inside the loop, once per entry, so a legacy file
                        // with no entries never gets its marker and is scanned again on every
                        // call.
                        edit.putString(updateTag, "Y");
                    }

                    // A failed commit is reported and leaves the marker unwritten, so the copy is
                    // attempted again on the next call.
                    if (!edit.commit()) {
                        if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 3)) {
                            StatAgent.onError(context, "升级SharedPreferences失败", "dcsdk");
                        }
                        CommonUtil.logError("SPUtils", "升级SharedPreferences失败");
                    }
                }
            }
        } catch (Throwable th) {
            // Any exception silently ends the whole migration; files later in the array are not
            // processed on that call.
            return;
        }
    }

    /**
     * Schedules a NetworkCheckTask for host on the EventTracker executor only when flag 5 of
     * GlobalConfig.feedbackFlag is set; otherwise nothing happens. The check runs on that
     * executor, not on the caller's thread.
     */
    public static void runUpdateTask(final Context context, final String host) {
        if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 5)) {
            NetworkCheckTask task = new NetworkCheckTask(context, host);
            Executor executor = EventTracker.getExecutor(context);
            executor.execute(task);
        }
    }

    /**
     * Returns a new MultiprocessSharedPreferences on every call, in mode 0 (Context.MODE_PRIVATE).
     * The file name is name, or QH_SDK_UserData when name is null, with the app key appended when
     * withAppKey is true. Example: name null, withAppKey true and app key "k1" give
     * "QH_SDK_UserDatak1".
     */
    @SuppressLint("InlinedApi")
    public static SharedPreferences getPreferences(Context context, String name, boolean withAppKey) {
        String fileName = name;
        if (name == null) {
            fileName = "QH_SDK_UserData";
        }
        String fullName = withAppKey ? AdStringUtil.newBuilder(fileName).append(CommonUtil.getAppKey(context)).toString() : fileName;
        return new MultiprocessSharedPreferences(context, fullName, 0);
    }

    /**
     * Removes key from the default app-keyed user-data file. It returns the commit result when the
     * key was present and false when it was absent, so false does not tell "nothing to remove"
     * apart from a failed write.
     */
    public static boolean removeValue(Context context, String key) {
        CommonUtil.logDebug("SPUtils", "removeValue: fileName: " + null + " key: " + key + " useAppKey: true");
        SharedPreferences preferenceManager = getPreferences(context, null, true);

        if (preferenceManager.contains(key)) {
            MultiprocessSharedPreferences.c_2 prefEditor = ((MultiprocessSharedPreferences) preferenceManager).new c_2();
            prefEditor.remove(key);
            return prefEditor.commit();
        }
        return false;
    }

    /**
     * Reads a long from the named file, always with the app key appended. On any error it reports
     * (when flag 3 is set) and returns defValue. defValue is unboxed for getLong, so a null
     * default makes that call throw, and the catch then returns the null.
     */
    public static Long getLongPref(String fileName, Context context, String key, Long defValue) {
        CommonUtil.logDebug("SPUtils", "getString fileName: " + fileName + " context: " + context + " key: " + key + " default: " + defValue + " useAppKey:" + true);
        try {
            return ((MultiprocessSharedPreferences) getPreferences(context, fileName, true)).getLong(key, defValue);
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 3)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }
            return defValue;
        }
    }

    /**
     * Reads a long through the provider's SP_GET_M method. Type code 2 accompanies a long default
     * of 0, and the reply is read with getLong. The file name is name plus the app key. Any
     * failure, including a null reply, gives 0, so the result cannot be told apart from a stored
     * zero.
     */
    public static long getLongFromProvider(Context context, String name, String key) {
        try {
            long flag = 0L;
            String fileName = name + CommonUtil.getAppKey(context);

            Bundle extras = new Bundle();
            extras.putString("K_SP_FILE_NAME", fileName);
            extras.putString("K_SP_KEY", key);
            extras.putLong("K_DEF_VALUE", flag);
            extras.putInt("K_SP_VALUE_TYPE", 2);

            ContentResolver contentResolver = context.getContentResolver();
            MultiprocessSharedPreferences.f(context);
            Bundle res = contentResolver.call(MultiprocessSharedPreferences.k, "SP_GET_M", null, extras);
            flag = res.getLong("K_RETURN_VALUE", flag);

            return flag;
        } catch (Exception e) {
        }
        return 0L;
    }

    /**
     * Deletes completed APK downloads that are past their expiry window, or whose package is
     * already installed at the same or a newer version. The window is
     * download_complete_file_expire_hours from that download's settings, converted to
     * milliseconds: 48 hours gives 172,800,000 ms. A missing or non-positive setting falls back to
     * seven days.
     */
    public static void cleanExpiredApks() {
        ArrayList<DownloadInfo> completedApks = (ArrayList) DownloadManager.getInstance(DownloadComponents.Global.getContext())
                .getSuccessfulDownloadInfosWithMimeType("application/vnd.android.package-archive");
        if (completedApks.isEmpty()) {
            return;
        }
        for (int i = 0; i < completedApks.size(); i++) {
            DownloadInfo apk = completedApks.get(i);
            if (apk != null) {
                String fullFilePath = apk.savePath + File.separator + apk.name;
                File file = new File(fullFilePath);
                if (file.exists()) {
                    long age = System.currentTimeMillis() - file.lastModified();
                    // optInt returns an int, and multiplying it by the long 3600000L widens the
                    // product to long, so large hour counts do not overflow int.
                    long expireMillis = DownloadSetting.obtain(apk.getId()).optInt("download_complete_file_expire_hours", 0) * 3600000L;
                    // expiry defaults to seven days when not configured
                    if (expireMillis <= 0L) {
                        expireMillis = 604800000L;
                    }
                    // timeExpired starts true and is cleared only when the file is still inside
                    // its window and no equal-or-newer install exists. With a seven-day window, a
                    // two-day-old file is kept unless its package is installed, and an
                    // eight-day-old file is always reset.
                    boolean timeExpired = true;
                    if (age < expireMillis) {
                        boolean installed = SdkUtils.apkIsInstalled(DownloadComponents.Global.getContext(), fullFilePath);
                        if (!installed) {
                            timeExpired = false;
                        }
                    }
                    if (timeExpired) {
                        // resetFile overwrites the APK with one byte and then deletes it.
                        resetFile(file);
                    }
                }
            }
        }
    }

    /**
     * Reports whether the package inside the APK at path apk is installed with a versionCode at
     * least that of the archive. An archive at versionCode 5 with 7 installed gives true; with 4
     * installed it gives false. A package that is not installed throws NameNotFoundException,
     * which is swallowed, giving false. A missing file or an unreadable archive (null PackageInfo)
     * also yields false.
     */
    private static boolean apkIsInstalled(Context context, String apk) {
        if (context == null) {
            return false;
        }

        boolean flag = false;
        if ((apk != null) && (!TextUtils.isEmpty(apk))) {
            try {
                File localFile = new File(apk);
                String pf_name = null;
                if (localFile.exists()) {
                    String absPath = localFile.getAbsolutePath();
                    PackageManager pkgManager = context.getPackageManager();
                    PackageInfo apkPkgInfo = pkgManager.getPackageArchiveInfo(absPath, 0);
                    if (apkPkgInfo != null) {
                        pf_name = apkPkgInfo.packageName;
                        int v_code = apkPkgInfo.versionCode;
                        PackageInfo localPkgInfo;
                        try {
                            localPkgInfo = context.getPackageManager().getPackageInfo(pf_name, 0);
                            if (localPkgInfo != null && v_code <= localPkgInfo.versionCode) {
                                flag = true;
                                return flag;
                            }
                        } catch (PackageManager.NameNotFoundException e1) {
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Reads an int from the plain "ad_data" SharedPreferences file in private mode. This file is
     * separate from the multiprocess files and carries no app key.
     */
    public static int getAdInt(Context context, String key, int value) {
        return context.getSharedPreferences("ad_data", 0)
                .getInt(key, value);
    }

    /**
     * Stores the int with a synchronous commit, so the write has finished when the method returns;
     * the commit result is discarded.
     */
    public static void putAdInt(Context context, String key, int value) {
        context.getSharedPreferences("ad_data", 0)
                .edit().putInt(key, value)
                .commit();
    }

    /**
     * Makes sure the cache is initialized, then removes the first line of
     * StorageConfig.currentFilePath through LineFile and returns the result of deleteFirstLine.
     * Any error, including failure to open the file, returns false.
     */
    public static boolean isLogFileValid(Context context) {
        if (reportCache == null) {
            initCache(context);
        }
        boolean valid;
        try {
            LineFile lineFile = new LineFile(StorageConfig.currentFilePath);
            try {
                valid = lineFile.deleteFirstLine();
            } finally {
                // Closed in finally so the file handle is released even if deleteFirstLine throws.
                lineFile.close();
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHFile", "", th);
            valid = false;
        }
        return valid;
    }

    /**
     * Probes TCP port 80 on host with a 30-second connect timeout and a 30-second read timeout. It
     * returns false only when connect fails; once connected it returns true even if closing the
     * socket throws. The socket is closed on both paths.
     */
    public static boolean checkPort(String host) {
        CommonUtil.logDebug("NetworkCheck", "开始检测端口:host=" + host + ",port=80");

        Socket socket = new Socket();
        try {
            socket.setSoTimeout(30000);
            socket.connect(new InetSocketAddress(host, 80), 30000);

        } catch (Throwable connectError) {
            // The finally block closes the socket before the false result leaves the method.
            try {
                CommonUtil.logErrorWithThrowable("NetworkCheck", "portCheck error", connectError);
                return false;
            } finally {
                try {
                    socket.close();
                } catch (Throwable closeError) {
                    CommonUtil.logErrorWithThrowable("NetworkCheck", "portCheck error", closeError);
                }
            }
        }
        try {
            socket.close();
            return true;
        } catch (Throwable closeError) {
            CommonUtil.logErrorWithThrowable("NetworkCheck", "portCheck error", closeError);
            return true;
        }
    }

    /**
     * Returns true when the log files hold nothing worth uploading and no recheck is due yet,
     * false otherwise. A missing currentFilePath or dataPath returns true at once. Otherwise
     * pendingSize adds up only files longer than 35 bytes, so it is either 0 or above 35.
     */
    public static boolean hasNothingToUpload(Context context) {
        boolean flag = true;
        if (reportCache == null) {
            initCache(context);
        }
        String currentPath = StorageConfig.currentFilePath;
        if (!TextUtils.isEmpty(currentPath) && !TextUtils.isEmpty(StorageConfig.dataPath)) {
            File currentFile = new File(currentPath);
            long pendingSize = 0L;
            try {
                List<String> allFiles = StorageConfig.listAllFiles();
                for (String path : allFiles) {
                    File pendingFile = new File(path);
                    // files of 35 bytes or less hold no records
                    if (pendingFile.length() > 35L) {
                        pendingSize += pendingFile.length();
                    }
                }
            } catch (Throwable th) {
                CommonUtil.logErrorWithThrowable("QHFile", "", th);
            }
            // The log counts as empty when the current file is at most 35 bytes and no pending
            // file was counted; a missing file has length 0, so it passes the second test as well.
            // Example: a 20-byte current file with pending files of 10 and 30 bytes gives
            // pendingSize 0 and takes this branch.
            if (!currentFile.exists() && pendingSize == 0L || currentFile.length() <= 35L && pendingSize <= 35L) {
                try {
                    // Even with an empty log, true is returned only if marker "d" holds today's
                    // day of year, or free space exceeds GlobalConfig.minStorageSize. With low
                    // space on a new day the method falls through to false. An exception here
                    // returns true.
                    if (isSameDate(context, "d")) {
                        return flag;
                    }
                    long freeSize = FileUtil.getAvailableSpace();
                    if (freeSize > GlobalConfig.minStorageSize) {
                        return flag;
                    }
                    CommonUtil.logDebug("QHFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + GlobalConfig.minStorageSize);
                } catch (Throwable th) {
                    CommonUtil.logErrorWithThrowable("QHFile", "", th);
                    return flag;
                }
            }
            // Reached when the log has content, or when the empty-log checks above did not return;
            // the result is false.
            flag = false;
        }
        return flag;
    }

    /**
     * Reads a string through SP_GET_M with type code 1 and a null default. It returns null when
     * the key is absent, the reply is null or anything throws.
     */
    public static String getStringFromProvider(Context context, String name, String key) {
        String value = null;
        try {
            String fileName = name + CommonUtil.getAppKey(context);

            Bundle extras = new Bundle();
            extras.putString("K_SP_FILE_NAME", fileName);
            extras.putString("K_SP_KEY", key);
            extras.putString("K_DEF_VALUE", null);
            extras.putInt("K_SP_VALUE_TYPE", 1);

            ContentResolver contentResolver = context.getContentResolver();
            MultiprocessSharedPreferences.f(context);
            Bundle res = contentResolver.call(MultiprocessSharedPreferences.k, "SP_GET_M", null, extras);
            value = res.getString("K_RETURN_VALUE", value);

        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Reads through the b method of MultiprocessSharedPreferences, passing the name "getString",
     * and casts the result to String. Any exception, a failed cast included, yields defValue, and
     * errors are reported when flag 3 is set.
     */
    public static String getStringPref(String fileName, Context context, String key, String defValue, boolean useAppKey) {
        StringBuilder builder = new StringBuilder();
        builder.append("getString fileName: ");
        builder.append(fileName);
        builder.append(" context: ");
        builder.append(context);
        builder.append(" key: ");
        builder.append(key);
        builder.append(" default: ");
        builder.append(defValue);
        builder.append(" useAppKey:");
        builder.append(useAppKey);
        CommonUtil.logDebug("SPUtils", builder.toString());
        try {
            return (String) ((MultiprocessSharedPreferences) getPreferences(context, fileName, useAppKey)).b("getString", key, defValue);
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 3)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }
            return defValue;
        }
    }

    /**
     * Shorthand that reads from the default QH_SDK_UserData file with the app key appended.
     */
    public static String getStringPref(Context context, String key, String defValue) {
        return getStringPref(null, context, key, defValue, true);
    }

    /**
     * Reads a boolean from the default app-keyed file. A null defValue is unboxed for getBoolean
     * and throws, so the catch returns null; any other failure also returns defValue.
     */
    public static Boolean getBooleanPref(Context context, String key, Boolean defValue) {
        CommonUtil.logDebug("SPUtils", "getBoolean fileName: " + null + "key: " + key + " defaultObject: " + defValue + " useAppKey\uff1a " + true);
        try {
            MultiprocessSharedPreferences preferenceManager = (MultiprocessSharedPreferences) getPreferences(context, null, true);
            return preferenceManager.getBoolean(key, defValue);
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 3)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }
            return defValue;
        }
    }

    /**
     * Under the log file lock, walks every log path and removes each header field whose
     * ConfigFlags index is disabled: flag 3 off drops "bo", flag 6 off drops "u". An exception
     * stops the walk, leaving earlier files rewritten and later ones untouched, and the lock is
     * still released in finally.
     */
    public static void filterReportHeaders(Context context, String appKey, ConfigFlags configFlags) {
        if (reportCache == null) {
            initCache(context);
        }
        // The cast relies on reportCache holding a StorageConfig, which is what initCache stores.
        FileLockHelper fileLockHelper = FileLockHelper.create(((StorageConfig) reportCache).lockPath);
        try {
            fileLockHelper.lock();
            List<String> logPaths = StorageConfig.listLogPaths();
            Iterator<String> iterator = logPaths.iterator();

            while (iterator.hasNext()) {
                String logPath = iterator.next();
                JSONObject jsonObject = StorageConfig.readRecord(logPath, appKey);

                if (jsonObject.has("header")) {
                    JSONObject header = jsonObject.getJSONObject("header");
                    if (!configFlags.isEnabled(3)) {
                        header.remove("bo");
                    }
                    if (!configFlags.isEnabled(4)) {
                        header.remove("br");
                    }
                    if (!configFlags.isEnabled(2)) {
                        header.remove("co");
                    }
                    if (!configFlags.isEnabled(13)) {
                        header.remove("cp");
                    }
                    if (!configFlags.isEnabled(9)) {
                        header.remove("im");
                    }
                    if (!configFlags.isEnabled(6)) {
                        header.remove("u");
                    }
                    if (!configFlags.isEnabled(10)) {
                        header.remove("la");
                    }
                    if (!configFlags.isEnabled(15)) {
                        header.remove("lt");
                    }
                    if (!configFlags.isEnabled(14)) {
                        header.remove("lo");
                    }
                    if (!configFlags.isEnabled(5)) {
                        header.remove("mf");
                    }
                    if (!configFlags.isEnabled(0)) {
                        header.remove("mo");
                    }
                    if (!configFlags.isEnabled(1)) {
                        header.remove("op");
                    }
                    if (!configFlags.isEnabled(8)) {
                        header.remove("tag");
                    }
                }
                // The write happens for every path, so each record is rewritten even when it has
                // no header or nothing was removed.
                StorageConfig.writeRecord(logPath, appKey, jsonObject);
            }
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }

            CommonUtil.logErrorWithThrowable("QHFile", "", t);
        } finally {
            fileLockHelper.unlock();
            fileLockHelper.close();
        }
    }

    /**
     * Same locked walk as filterReportHeaders, but drops one top-level key from each record and
     * rewrites only the files where that key was present.
     */
    public static void removeRecordKey(Context context, String appKey, String key) {
        if (reportCache == null) {
            initCache(context);
        }
        FileLockHelper fileLockHelper = FileLockHelper.create(((StorageConfig) reportCache).lockPath);
        try {
            fileLockHelper.lock();
            List<String> logPaths = StorageConfig.listLogPaths();
            for (String logPath : logPaths) {
                JSONObject jsonObject = StorageConfig.readRecord(logPath, appKey);
                if (jsonObject.has(key)) {
                    jsonObject.remove(key);
                    StorageConfig.writeRecord(logPath, appKey, jsonObject);
                }
            }
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }

            CommonUtil.logErrorWithThrowable("QHFile", "", t);
        } finally {
            fileLockHelper.unlock();
            fileLockHelper.close();
        }
    }

    /**
     * Adds a header to the log file chosen by level while holding the file lock. With type 1, a
     * new record holding header and type is appended, followed by an empty record. For other
     * types, the header goes into a new appended record when the current record already has one;
     * otherwise it goes into the current record, which is rewritten. The type is stored only when
     * it is positive.
     */
    public static void saveReportHeader(Context context, JSONObject header, long type, StatAgent.ReportLevel level) {
        if (reportCache == null) {
            initCache(context);
        }
        String appKey = CommonUtil.getAppKey(context);
        FileLockHelper fileLockHelper = FileLockHelper.create(((StorageConfig) reportCache).lockPath);
        try {
            fileLockHelper.lock();
            String path = StorageConfig.getPathForLevel(level);
            if (type == 1L) {
                // The record read here is discarded; only the appends below change the file.
                StorageConfig.readRecord(path, appKey);
                JSONObject record = new JSONObject();
                try {
                    record.put("header", header);
                    record.put("type", type);
                } catch (Throwable t) {
                    CommonUtil.logErrorWithThrowable("QHFile", "", t);
                }
                StorageConfig.appendRecord(context, record, path);
                StorageConfig.appendRecord(context, new JSONObject(), path);
            } else {
                JSONObject current = StorageConfig.readRecord(path, appKey);
                try {
                    if (current.has("header")) {
                        JSONObject record = new JSONObject();
                        record.put("header", header);
                        if (type > 0L) {
                            record.put("type", type);
                        }
                        StorageConfig.appendRecord(context, record, path);
                    } else {
                        current.put("header", header);
                        if (type > 0L) {
                            current.put("type", type);
                        }
                        StorageConfig.writeRecord(path, appKey, current);
                    }
                } catch (Throwable t) {
                    CommonUtil.logErrorWithThrowable("QHFile", "", t);
                }
                // Type 3 also sets KEY_SP_NEED_UPLOAD_IMMEDIATELY to "type3" in the default
                // app-keyed preferences. The class monitor keeps concurrent callers in this
                // process from interleaving that write.
                if (type == 3L) {
                    synchronized (SdkUtils.class) {
                        putReportValue(context, "KEY_SP_NEED_UPLOAD_IMMEDIATELY", "type3");
                    }
                }
            }
        } catch (Throwable t) {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(t), "dcsdk");
            }
            CommonUtil.logErrorWithThrowable("QHFile", "", t);
        } finally {
            fileLockHelper.unlock();
            fileLockHelper.close();
        }
    }

    /**
     * Creates the single StorageConfig under the StorageConfig class monitor, so concurrent first
     * calls build it only once, then publishes it in reportCache. On first creation it migrates an
     * older log at baseDir + "log/" + the Base64 of the package name into StorageConfig.dataPath.
     * The old log is appended when the target exists and renamed into place otherwise, and the
     * source is removed after either. Migration errors are logged and do not stop initialization.
     */
    public static void initCache(Context context) {
        synchronized (StorageConfig.class) {
            if (StorageConfig.instance == null) {
                StorageConfig storageConfig = StorageConfig.instance = new StorageConfig(context);
                // Flag 2 is Base64.NO_WRAP, so the encoded package name carries no line break into
                // the path.
                byte[] encodedBytes = Base64.encode(context.getPackageName().getBytes(), 2);
                String source = new String(encodedBytes);
                String sourceLogPath = storageConfig.baseDir + "log/" + source;
                String targetPath = StorageConfig.dataPath;
                if ((sourceLogPath != null) && (targetPath != null) && (sourceLogPath.length() != 0) && (targetPath.length() != 0)) {
                    try {
                        File sourceFile = new File(sourceLogPath);
                        if (sourceFile.exists()) {
                            CommonUtil.logDebug("QHFile", "将" + sourceLogPath + "的数据迁移至" + targetPath);
                            File targetFile = new File(targetPath);
                            if (targetFile.exists()) {
                                CommonUtil.logDebug("QHFile", "当前文件大小：" + targetFile.length());
                                CommonUtil.logDebug("QHFile", "upgrade.merge: " + sourceLogPath + "," + targetPath);
                                FileUtil.appendFile(sourceLogPath, targetPath);
                            } else {
                                CommonUtil.logDebug("QHFile", "当前文件大小：不存在");
                                CommonUtil.logDebug("QHFile", "upgrade.move: " + sourceLogPath + "," + targetPath);
                                sourceFile.renameTo(targetFile);
                            }

                            // Deletion runs after both the append and the rename; after a
                            // successful rename the source path no longer exists.
                            FileUtil.deleteFileByPath(sourceLogPath);
                            CommonUtil.logDebug("QHFile", "迁移完毕：" + targetFile.length());
                        }
                    } catch (Throwable th) {
                        CommonUtil.logErrorWithThrowable("QHFile", "", th);
                    }
                }
            }
        }
        // Read outside the synchronized block; the null check throws IllegalArgumentException if
        // no instance was set above.
        StorageConfig storageConfig = StorageConfig.instance;
        if (storageConfig == null) {
            throw new IllegalArgumentException("must call init");
        } else {
            reportCache = storageConfig;
        }
    }

    /**
     * Sends a signed record of an ad download. It returns without sending when download settings
     * are absent or upload_secret_key is empty. The payload holds from, a millisecond timestamp,
     * an HMAC-SHA1 signature of from and timestamp keyed with the secret, and an info JSON with
     * the ad id, log extra, URL and a nested request_info string. Every Exception is swallowed, so
     * nothing reports a failed send.
     */
    public static void sendDownloadInfo(DownloadInfo downloadInfo, long adId, String logExtra, String packageName) {
        if (DownloadComponents.Global.settings == null) {
            return;
        }

        String uploadSecretKey = DownloadComponents.Global.getSettingsJson().optString("upload_secret_key");
        if (TextUtils.isEmpty(uploadSecretKey)) {
            return;
        }

        try {
            HashMap<String, String> payload = new HashMap<>();
            // A default AppInfo is created and stored globally when none exists, so "from" then
            // comes from its default builder.
            if (DownloadComponents.Global.appInfo == null) {
                DownloadComponents.Global.appInfo = new AppInfo(new AppInfo.Builder());
            }
            String from = DownloadComponents.Global.appInfo.from;
            payload.put("from", from);
            String timestamp = String.valueOf(System.currentTimeMillis());
            payload.put("timestamp", timestamp);
            payload.put("signature", hmacSha1(from, timestamp, uploadSecretKey));
            JSONObject info = new JSONObject();
            info.put("ad_id", adId);
            info.put("log_extra", logExtra);
            info.put("download_url", downloadInfo.url);

            JSONObject requestInfo = new JSONObject();
            requestInfo.put("app_name", downloadInfo.getTitle());
            requestInfo.put("package_name", packageName);
            requestInfo.put("package_size", downloadInfo.totalBytes);

            // Only the first User-Agent header is copied, and the name match through
            // TextUtils.equals is case-sensitive.
            List<HttpHeader> requestHeaders = downloadInfo.headers;
            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                Iterator<HttpHeader> iterator = requestHeaders.iterator();
                while (iterator.hasNext()) {
                    HttpHeader requestHeader = iterator.next();
                    if (TextUtils.equals(requestHeader.name, "User-Agent")) {
                        requestInfo.put("User-Agent", requestHeader.value);
                        break;
                    }
                }
            }
            // request_info is stored as a JSON string inside info, and info as a string in the
            // payload map, so a receiver has to parse twice.
            info.put("request_info", requestInfo.toString());
            payload.put("info", info.toString());
            ((UploadService.Holder) null).client.send(new DownloadComponents.Upload.Request(payload));
        } catch (Exception e) {
        }
    }

    /**
     * Stores json as a "terminate" record at level L5 in the report log, initializing the cache
     * first. Unlike reportEvent, it never applies the report policy.
     */
    public static void reportTerminate(Context context, JSONObject json) {
        if (reportCache == null) {
            initCache(context);
        }
        String appKey = CommonUtil.getAppKey(context);
        StorageMarker storageMarker = reportCache;
        StatAgent.ReportLevel level = StatAgent.ReportLevel.L5;
        ((StorageConfig) storageMarker).saveTypedRecord(context, appKey, "terminate", json, level);
    }

    /**
     * Stores json as an "event" record at the given level. When applyPolicy is true it then runs
     * applyReportPolicy, which may start an upload.
     */
    public static void reportEvent(Context context, JSONObject json, boolean applyPolicy, StatAgent.ReportLevel level) {
        if (reportCache == null) {
            initCache(context);
        }
        ((StorageConfig) reportCache).saveTypedRecord(context, CommonUtil.getAppKey(context), "event", json, level);
        if (applyPolicy) {
            applyReportPolicy(context);
        }
    }

    /**
     * Signs from and timestamp joined by AdStringUtil.join around "|" with HMAC-SHA1, keyed by the
     * bytes of secretKey. It returns the 20-byte MAC Base64-encoded with NO_WRAP, which is a
     * 28-character string. Both strings are converted to bytes with the platform default charset.
     * Any failure returns an empty string rather than throwing.
     */
    public static String hmacSha1(String from, String timestamp, String secretKey) {
        String data = AdStringUtil.join(from, "|", timestamp);
        try {
            byte[] buffer = data.getBytes();
            byte[] keyBuffer = secretKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBuffer, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] result = mac.doFinal(buffer);
            return Base64.encodeToString(result, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts a report through CommonUtil.startReportIfAllowed only when the stored policy mode is
     * 1; other modes leave the records queued. Errors are logged, never thrown.
     */
    public static void applyReportPolicy(Context context) {
        try {
            int policyMode = CommonUtil.getReportPolicy(context);
            CommonUtil.logDebug("QHStore", "getReportPolicyMode=" + policyMode);
            if (policyMode == 1) {
                CommonUtil.startReportIfAllowed(context, false);
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStore", "", th);
        }
    }

    /**
     * Records the current epoch milliseconds under key in PrefsHelper; checkInterval reads the
     * value back.
     */
    public static void recordTime(Context context, String key) {
        PrefsHelper.putLong(context, key, System.currentTimeMillis());
    }

    /**
     * True when at least interval seconds have passed since the time recordTime stored under key.
     * Milliseconds are divided by 1000 with truncation, so a 59,999 ms gap counts as 59 s and an
     * interval of 60 still returns false. With nothing stored the value defaults to 0, so the
     * check passes.
     */
    public static boolean checkInterval(Context context, String key, long interval) {
        long lastRecordTime = PrefsHelper.getLong(context, key, 0L);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastRecordTime;
        long seconds = diff / 1000L;
        CommonUtil.logDebug("TimeCache", "checkInterval:" + key + "," + seconds + "-" + interval);
        return seconds >= interval;
    }

    /**
     * Compares the value stored under key with Calendar field 6, DAY_OF_YEAR, which is 45 for
     * February 14. With nothing stored, the default 0 never matches, since day numbers start at 1.
     */
    public static boolean isSameDate(Context context, String key) {
        long lastRecordDate = PrefsHelper.getLong(context, key, 0L);
        long today = (long) Calendar.getInstance().get(6);
        CommonUtil.logDebug("TimeCache", "checkDateIsSame:" + key + "," + today + "-" + lastRecordDate);
        return today == lastRecordDate;
    }

    /**
     * Stores today's day-of-year number under key for isSameDate; December 31 of a non-leap year
     * stores 365.
     */
    public static void setCurrentDate(Context context, String key) {
        long today = (long) Calendar.getInstance().get(6);
        CommonUtil.logDebug("TimeCache", "setCurrentDate:" + key + "," + today);
        PrefsHelper.putLong(context, key, today);
    }

    /**
     * Writes through putValue to the default QH_SDK_UserData file with the app key appended.
     */
    public static void putReportValue(Context context, String key, Object value) {
        putValue(null, context, key, value, true);
    }

    /**
     * Deletes the contents of the app's external cache directory and the directory itself. A null
     * context or a missing external cache directory does nothing, and errors are printed rather
     * than thrown.
     */
    public static void clearExternalCache(Context context) {
        if (context != null) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                try {
                    deleteRecursively(cacheDir.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expires APK download records taken from a merge of two cache lists.
     * DownloadCaches.obtain(false) and obtain(true) each supply their APK entries, and
     * mergeDownloadInfos returns the list processed here. A file whose age reaches
     * download_file_expire_hours (seven days when that setting is zero or negative) is reset, and
     * its download data is cleared by id.
     */
    public static void cleanDownloadedFiles() {
        Context context = DownloadComponents.Global.getContext();
        if (AppDownloader.getInstance() == null) {
            throw null;
        }
        if (DownloadManager.getInstance(context) == null) {
            throw null;
        }
        List<DownloadInfo> allDownloadInfo = null;
        DownloadProcessor downloader = DownloadProcessor.getInstance();
        if (downloader == null) {
            throw null;
        }

        SparseArray downloadMonitors = new SparseArray<>();
        DownloadCache downLoadCache = DownloadCaches.obtain(false);
        // Either cache may be missing, and then null is passed in place of its list.
        List<DownloadInfo> successApkList = downLoadCache != null ? downLoadCache.getDownloadInfoList("application/vnd.android.package-archive") : null;
        DownloadCache diskCache = DownloadCaches.obtain(true);
        if (diskCache != null) {
            allDownloadInfo = diskCache.getDownloadInfoList("application/vnd.android.package-archive");
        }
        ArrayList<DownloadInfo> deletedApkList = (ArrayList) downloader.mergeDownloadInfos(successApkList, allDownloadInfo, downloadMonitors);
        if (deletedApkList.size() > 0) {
            for (int i = 0; i < deletedApkList.size(); i++) {
                DownloadInfo downloadInfo = deletedApkList.get(i);
                File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                long lastModifiedTime = file.lastModified();
                long expireMillis = DownloadSetting.obtain(downloadInfo.getId()).optInt("download_file_expire_hours", 0) * 3600000L;
                // expiry defaults to seven days when not configured
                if (expireMillis <= 0L) {
                    expireMillis = 604800000L;
                }
                // Only existing regular files are expired; entries whose file is missing keep
                // their download record.
                if (file.isFile() && file.exists()) {
                    if (System.currentTimeMillis() - lastModifiedTime >= expireMillis) {
                        resetFile(file);
                        DownloadManager.getInstance(DownloadComponents.Global.getContext()).clearDownloadData(downloadInfo.getId());
                    }
                }
            }
        }
    }

    /**
     * Overwrites the file with the single byte "1" and then deletes it. Opening the stream
     * truncates the file, so the old contents are gone from it even if delete fails. An Exception
     * while writing is printed and still reaches delete. Errors that are not Exceptions are
     * rethrown after the stream is closed, and skip the delete.
     */
    public static void resetFile(File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write("1".getBytes());
            fileOutputStream.close();
        } catch (Exception e3) {
            e3.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        file.delete();
    }

    /**
     * Deletes depth-first: plain files go at once, subdirectories recurse, and root is removed
     * last, once emptied. A missing path does nothing, and a directory whose listing returns null
     * is left in place.
     */
    public static void deleteRecursively(final String path) {
        File root = new File(path);
        if (!root.exists()) {
            return;
        }
        if (root.isFile()) {
            root.delete();
            return;
        }
        String[] files = root.list();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                StringBuilder s;
                // A separator is added only when path lacks a trailing one, so "a/b" and "a/b/"
                // both give "a/b/child".
                if (path.endsWith(File.separator)) {
                    s = AdStringUtil.newBuilder(path);
                } else {
                    s = AdStringUtil.newBuilder(path);
                    s.append(File.separator);
                }

                String newPath = s.append(files[i]).toString();
                File file = new File(newPath);
                if (file.isFile()) {
                    file.delete();
                }
                // Each child is tested both as a file and as a directory; a file is deleted by the
                // first test, so only directories reach the recursion.
                if (file.isDirectory()) {
                    deleteRecursively(newPath);
                }
            }
        }
        root.delete();
    }

    /**
     * Returns defaultValue when entry is null or lacks key; any exception from getString is logged
     * and also gives defaultValue.
     */
    public static String optJsonString(JSONObject entry, String key, String defaultValue) {
        String result = defaultValue;
        if (entry == null) {
            return result;
        }
        try {
            if (entry.has(key)) {
                result = entry.getString(key);
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("JSONUtil", "", th);
        }
        return result;
    }

    /**
     * Puts value into jsonObject. Returns false when the object is null or put throws, such as for
     * a null key or a NaN double.
     */
    public static boolean putJsonValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null) {
            return false;
        }
        try {
            jsonObject.put(key, value);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Sets extKey inside the "ext" object of the object stored under key. Returns false when json
     * is null, key is absent or its value is not a JSON object. Example: {"a":{}} with key "a"
     * becomes {"a":{"ext":{extKey:value}}}.
     */
    public static boolean putNestedJsonValue(JSONObject json, String key, String extKey, Object value) {
        if (json == null) {
            return false;
        }
        try {
            return json.has(key) ? putExtValue(json.getJSONObject(key), extKey, value) : false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Appends item to the array under key, creating and attaching the array when the key is
     * absent. Returns false when json is null or the key holds something other than an array.
     */
    public static boolean appendJsonArray(JSONObject json, String key, JSONObject item) {
        try {
            JSONArray array;
            if (json.has(key)) {
                array = json.getJSONArray(key);
            } else {
                array = new JSONArray();
                json.put(key, array);
            }
            array.put(item);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Builds a page record with times, duration, activities and label. The A/B pair goes under
     * "ext" only when abt is non-empty, with "ab" set to the enum name of qhABGroupValue. An
     * exception keeps whatever was already put and returns that partial object.
     */
    public static JSONObject buildPageJson(String activities, long startMillis, long endMillis, long duration, String label, String abt, LogLevel qhABGroupValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("start_millis", startMillis);
            json.put("end_millis", endMillis);
            json.put("duration", duration);
            json.put("activities", activities);
            json.put("label", label);
            if (!TextUtils.isEmpty(abt)) {
                putExtValue(json, "abt", abt);
                putExtValue(json, "ab", qhABGroupValue.name());
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("JSON", "", th);
        }
        return json;
    }

    /**
     * Builds an event record with time, key, label and acc, copies segMap into "seg" when it has
     * entries, and adds device and process context under "ext". A/B test ids come from
     * StatAgent.reporter's device value for key, parsed as JSON. Failures in that step are logged
     * and the record is still returned; failures in the earlier puts propagate as JSONException.
     */
    public static JSONObject buildEventJson(Context context, String key, String label, Map<String, Object> segMap, int acc, String abt, LogLevel qhABGroupValue, long time) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("time", time);
        json.put("key", key);
        json.put("label", label);
        json.put("acc", acc);
        if (segMap != null && segMap.size() > 0) {
            JSONObject seg = new JSONObject();
            for (String segKey : segMap.keySet()) {
                seg.put(segKey, segMap.get(segKey));
            }
            json.put("seg", seg);
        }
        putExtValue(json, "ne", CommonUtil.getNetworkType(context));
        putExtValue(json, "session", SessionManager.getSessionId(context));
        // "$r" holds a random integer from 0 to 99 inclusive.
        putExtValue(json, "$r", new Random().nextInt(100));
        // "pti" joins process name, pid and thread id with underscores, for example
        // "com.example:push_1234_1250".
        String processName = CommonUtil.getProcessName(Process.myPid());
        StringBuilder sb = new StringBuilder();
        sb.append(processName);
        sb.append("_");
        sb.append(Process.myPid());
        sb.append("_");
        sb.append(Process.myTid());
        putExtValue(json, "pti", sb.toString());
        if (!TextUtils.isEmpty(abt)) {
            putExtValue(json, "abt", abt);
            // Here "ab" holds the LogLevel value itself, not its name as in buildPageJson.
            putExtValue(json, "ab", qhABGroupValue);
        }
        try {
            if (StatAgent.reporter == null) {
                CommonUtil.logWarn("JSON", "qhABTestAPI is null return ", null);
            } else {
                String abTestConfig = StatAgent.reporter.getDeviceValue(context, key);
                if (!TextUtils.isEmpty(abTestConfig)) {
                    JSONObject abTestJson = new JSONObject(abTestConfig);
                    String testId = abTestJson.optString("testId");
                    String planId = abTestJson.optString("planId");
                    boolean optBoolean = abTestJson.optBoolean("isTest", false);
                    // testId and planId are both required; isTest is added as 1 only when true and
                    // is omitted otherwise.
                    if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(planId)) {
                        putExtValue(json, "testId", testId);
                        putExtValue(json, "planId", planId);
                        if (optBoolean) {
                            putExtValue(json, "isTest", (Object) 1);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("JSON", "", th);
        }
        return json;
    }

    /**
     * Puts key into the "ext" sub-object, creating it on first use, so repeated calls collect
     * under one "ext". Returns false for a null object, or when an existing "ext" is not a JSON
     * object.
     */
    public static boolean putExtValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null) {
            return false;
        }
        try {
            JSONObject ext = null;
            if (jsonObject.has("ext")) {
                ext = jsonObject.getJSONObject("ext");

            } else {
                ext = new JSONObject();
                jsonObject.put("ext", ext);
            }
            return putJsonValue(ext, key, value);

        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Builds a crash record whose stack trace and optional logcat text are URL-encoded as UTF-8,
     * so a space becomes "+" and a newline becomes "%0A". Each failure type is logged separately
     * and the partly filled object is returned. A null errStack stops the filling at the
     * stacktrace step.
     */
    public static JSONObject buildCrashJson(String errStack, String errInfo, String severity, String metadata, long timestamp, String versionName) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errInfo)) {
                json.put("logcat", URLEncoder.encode(errInfo, "utf-8"));
            }
            json.put("stacktrace", URLEncoder.encode(errStack, "utf-8"));
            json.put("time", timestamp);
            json.put("level", severity);
            json.put("activity", metadata);
            putExtValue(json, "vn", versionName);
        } catch (JSONException th) {
            CommonUtil.logErrorWithThrowable("JSON", "JSON", th);
        } catch (UnsupportedEncodingException th2) {
            CommonUtil.logErrorWithThrowable("JSON", "Unsupported", th2);
        } catch (Throwable th3) {
            CommonUtil.logErrorWithThrowable("JSON", "", th3);
        }
        return json;
    }

    /**
     * Stores json as an "exception" record with label at level L5, then applies the report policy,
     * which may start an upload.
     */
    public static void reportException(Context context, String label, JSONObject json) {
        if (reportCache == null) {
            initCache(context);
        }
        String appKey = CommonUtil.getAppKey(context);
        StorageMarker storageMarker = reportCache;
        StatAgent.ReportLevel level = StatAgent.ReportLevel.L5;
        ((StorageConfig) storageMarker).saveRecord(context, appKey, "exception", label, json, level);
        applyReportPolicy(context);
    }

    /**
     * Takes the parameters of InvocationHandler.invoke plus a listener and a target. The optional
     * onClickListener sees the View first, then method is invoked on target with the same single
     * argument. args[0] must be a View or the cast throws, and the return value is always null.
     */
    public static Object invokeClickHandler(View.OnClickListener onClickListener, Object target, Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (onClickListener != null) {
            onClickListener.onClick((View) args[0]);
        }
        method.invoke(target, args[0]);
        return null;
    }

    /**
     * True only for the "application/ttpatch" MIME type, and only when config exists and
     * apk_update_handler_enable is 1. The setting counts as 1 when it is absent.
     */
    public static boolean isPatchMime(DownloadSetting config, String mime) {
        if (config == null || config.optInt("apk_update_handler_enable", 1) != 1) {
            return false;
        }
        return "application/ttpatch".equals(mime);
    }

    /**
     * Returns the long under key, or defValue when json is null or the key is missing. A value
     * that cannot be read as a long is logged and also gives defValue.
     */
    public static Long getLongField(JSONObject json, String key, Long defValue) {
        if (json == null) {
            return defValue;
        }
        try {
            return json.has(key) ? Long.valueOf(json.getLong(key)) : defValue;
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("JSONUtil", "", th);
            return defValue;
        }
    }

    /**
     * Reads key from the nested "ext" object. Any error, including a null jsonObject, is swallowed
     * and gives defValue.
     */
    public static String getExtString(JSONObject jsonObject, String key, String defValue) {
        try {
            if (jsonObject.has("ext")) {
                return optJsonString(jsonObject.getJSONObject("ext"), key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    /**
     * Parses the value under key as a long. optString gives "" for a missing key, which fails to
     * parse and returns 0; "42" gives 42 and "4.2" gives 0.
     */
    public static long parseLongField(JSONObject json, String key) {
        String optString = json.optString(key);
        long valueOf = 0;
        try {
            return Long.valueOf(optString).longValue();
        } catch (NumberFormatException e) {
            return valueOf;
        }
    }

    /**
     * True once initCache has set reportCache.
     */
    public static boolean isInitialized() {
        return reportCache != null;
    }

    /**
     * Logs to tag "adsdk" at debug level only when AdGlobals.enabled is true.
     */
    public static void logAdDebug(String message) {
        if (AdGlobals.enabled) {
            Log.d("adsdk", message);
        }
    }

    /**
     * True only for a model that is an ad, is an AdDownloadModelImpl and has model type 1. isAd is
     * called first, so a null adInfo throws.
     */
    public static boolean isInstallableAd(AdDownloadModel adInfo) {
        if (adInfo.isAd() && ((adInfo instanceof AdDownloadModelImpl) && adInfo.getModelType() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * Calls ContentValues' declared HashMap constructor through reflection; setAccessible lets the
     * call work even when that constructor is not public. Every reflection failure is rethrown
     * wrapped in RuntimeException.
     */
    public static ContentValues newContentValues(HashMap<String, Object> values) {
        try {
            Constructor<ContentValues> declaredConstructor = ContentValues.class.getDeclaredConstructor(new Class[]{HashMap.class});
            declaredConstructor.setAccessible(true);
            return (ContentValues) declaredConstructor.newInstance(new Object[]{values});

        } catch (IllegalArgumentException e1) {
            throw new RuntimeException(e1);

        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);

        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);

        } catch (NoSuchMethodException e4) {
            throw new RuntimeException(e4);

        } catch (InstantiationException e5) {
            throw new RuntimeException(e5);
        }
    }

    /**
     * Loads className with Class.forName, which also initializes the class, and rethrows a missing
     * class as a RuntimeException naming it.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(AdStringUtil.concat("getClass exception, className = ", className), e);
        }
    }

    /**
     * Returns the MD5 of the bytes from CommonUtil.toUtf8Bytes as 32 lowercase hex characters.
     * Each byte is masked to 0-255 and values below 16 get a leading zero, so byte -1 gives "ff"
     * and byte 10 gives "0a". Any failure returns an empty string.
     */
    public static String md5(String input) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(CommonUtil.toUtf8Bytes(input));
            byte[] digest = instance.digest();
            StringBuffer buffer = new StringBuffer(64);
            for (int i = 0; i < digest.length; i++) {
                int unsigned = digest[i] & 255;
                if (unsigned < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(unsigned));
            }
            return buffer.toString();
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("MD5Utility", "getMD5 error", th);
            return "";
        }
    }

    /**
     * Sends an "adplugin" event with action, scene, provider, code id and request count as
     * strings, but only while analyticsClient is set; otherwise the call does nothing.
     */
    public static void reportAdEvent(String action, AdSourceConfig adSourceConfig, int requestCount) {
        if (analyticsClient != null) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("action", action);
            paramMap.put("scene", adSourceConfig.getSceneId());
            paramMap.put("source", adSourceConfig.getAdProvider());
            paramMap.put("adid", adSourceConfig.getCodeId());
            paramMap.put("requestcount", String.valueOf(requestCount));
            app.stats.StatAgent.onEvent("adplugin", paramMap);
        }
    }

    /**
     * Nested holder for building the context that an ad SDK receives.
     */
    public static class AdHelper {
        /**
         * The context handed to an ad SDK: a wrapper whose base is the caller's context (an
         * Activity for a splash).
         */
        public static Context wrapContext(Context context, String provider) {
            // provider is ignored; each call returns a new ContextWrapper around context.
            return new android.content.ContextWrapper(context);
        }
    }
}
