/*
 * Gathers static device helpers: ROM detection through system properties, permission and app-op
 * checks made by reflection or through vendor content providers, shared-preference access, file
 * deletion, stream and shell-output reading, toast and background dispatch, and packing a native
 * crash dump into a gzip, Base64 JSON report. isRom caches what it detects in the static romType
 * and romVersion fields, so later ROM checks, including those in the lock-screen and
 * background-start methods, compare strings without starting getprop processes. Every preference
 * reader and writer here passes its file name through getPrefsName, which turns the base name
 * share_data into a per-user name when a user id is stored.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.device2.ContextHolder;
import app.device2.Logger;
import app.device.core.MainHandler;
import app.device.core.ToastTask;
import app.device.core.UserIdStore;
import app.device.core.pool.ThreadPools;
import analytics.qdas.core.AppConfig;
import analytics.qdas.core.ConnectionListener;
import analytics.qdas.core.NativeLogUploadTask;
import analytics.upload.EventTracker;
import app.storage.SdkUtils;
import stat.report.ReportSender;
import app.device4.CommonUtil;
import app.device4.ConnectivityMonitor;
import app.analytics.sdk.core.util.DeviceUuid;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.ByteCountingWriter;
import app.device4.PrefsHelper;
import util.strings.AdStringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only shared state is the two cached ROM fields filled by isRom.
 */
public class DeviceUtils {

  /**
   * Returns the lock-screen permission as the detected ROM stores it. When isMiui() holds, it
   * calls the hidden AppOpsManager.checkOpNoThrow by reflection. For the "VIVO" type, it reads the
   * currentstate column of this package's row from the vendor permission provider, where 0 means
   * allowed. On any other ROM it returns true without checking, while a failure on either vendor
   * path gives false.
   */
  public static boolean isLockScreenShowAllowed(Context context) {
    if (isMiui()) {
      AppOpsManager opsManager = null;
      // Below API 19 opsManager stays null, so getClass() throws, the catch logs it and the method
      // returns false.
      if (Build.VERSION.SDK_INT >= 19) {
        opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      }
      try {
        // MIUI custom app-op for showing activities on the lock screen
        Method method = opsManager.getClass().getMethod("checkOpNoThrow", new Class[] { Integer.TYPE, Integer.TYPE, String.class });
        // The op is checked for this process's own uid and package, and the boxed result is
        // unboxed for the comparison against MODE_ALLOWED.
        Integer result = (Integer) method.invoke(opsManager, 10020, android.os.Process.myUid(), context.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    } else {
      if (isRom("VIVO")) {
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
        String selection = "pkgname = ?";
        String[] userArgs = new String[]{ pkgName };
        Cursor cursor = null;
        try {
          cursor = context.getContentResolver().query(uri, null, selection, userArgs, null);
          if (cursor != null) {
            // When the provider has no row for the package, moveToFirst is false, and a missing
            // row counts as not allowed.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("currentstate")) == 0;
          } else {
            return false;
          }
        } catch (Throwable e) {
          e.printStackTrace();
          return false;
        } finally {
          // The finally closes the cursor on the normal return and on the exception path alike.
          if (null != cursor) {
            cursor.close();
          }
        }
      }
    }
    // Reached only when the ROM is neither of the two checked types.
    return true;
  }

  /**
   * Follows the same scheme as isLockScreenShowAllowed, but with the background-start app-op and
   * the start_bg_activity provider table. Any other ROM returns true, and a failure on a vendor
   * path returns false.
   */
  public static boolean isBackgroundStartAllowed(Context context) {
    if (isMiui()) {
      AppOpsManager opsManager = null;
      // Below API 19 the null opsManager makes the reflective lookup throw, which ends in false.
      if (Build.VERSION.SDK_INT >= 19) {
        opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      }
      try {
        // MIUI custom app-op for starting activities from the background
        Method method = opsManager.getClass().getMethod("checkOpNoThrow", new Class[] { Integer.TYPE, Integer.TYPE, String.class });
        Integer result = (Integer) method.invoke(opsManager, 10021, android.os.Process.myUid(), context.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    } else {
      if (isRom("VIVO")) {
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String selection = "pkgname = ?";
        String[] userArgs = new String[]{ pkgName };
        Cursor cursor = null;
        try {
          cursor = context.getContentResolver().query(uri, null, selection, userArgs, null);
          if (cursor != null) {
            // An empty result, meaning no row for this package, is treated as not allowed.
            if (cursor.moveToFirst()) {
              int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
              cursor.close();
              return currentState == 0;
            } else {
              cursor.close();
              return false;
            }
          } else {
            return false;
          }
        } catch (Throwable e) {
          e.printStackTrace();
          return false;
        } finally {
          if (null != cursor) {
            cursor.close();
          }
        }
      }
    }
    return true;
  }

  /**
   * Removes the key from the file that getPrefsName("share_data") names, which is the
   * user-suffixed file when a uid is stored. ContextHolder.appContext must already be set, and
   * apply writes to disk asynchronously.
   */
  public static void removeSharedValue(String key) {
    SharedPreferences sp = ContextHolder.appContext.getSharedPreferences(getPrefsName("share_data"), 0);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    editor.apply();
  }

    /**
     * Runs the task inline when the caller is not on the main thread. On the main thread it hands
     * the task to the shared scheduled pool with zero delay, so the main thread never runs it
     * directly. A worker-thread caller therefore blocks until the task finishes.
     */
    public static void runAsync(Runnable task) {
        // The main thread is detected by comparing thread ids, not loopers.
        boolean isForground = getCurrentThreadId() == Looper.getMainLooper().getThread().getId();
        if (!isForground) {
            task.run();
        } else {
            // The pool is created lazily with double checking. The outer test skips the lock once
            // the pool exists, and the inner test under the class lock stops two threads that both
            // saw null from each creating a pool. ScheduledPool is given a size of 10.
            if (ThreadPools.scheduler == null) {
                synchronized (ThreadPools.class) {
                    if (ThreadPools.scheduler == null) {
                        ThreadPools.scheduler = new ThreadPools.ScheduledPool(10);
                    }
                }
            }
            ScheduledThreadPoolExecutor scheduler = ThreadPools.scheduler;
            scheduler.schedule(task, 0L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Null or empty text is ignored. On the main looper the toast task runs at once; from any
     * other thread it is posted to MainHandler.handler.
     */
    public static void showToast(Context context, CharSequence message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            ToastTask task = new ToastTask(context, message, duration);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                task.run();
            } else {
                MainHandler.handler.post(task);
            }
        }
    }

  /**
   * Sets up native crash collection in three stages, and the first failure ends the method. It
   * loads the qhsdk-crash library, then reflectively calls the static initNativeCrashCollect of
   * NativeLoader, then queues a NativeLogUploadTask on the EventTracker executor and registers a
   * ConnectionListener with ConnectivityMonitor. Nothing runs unless AppConfig.debug is true.
   */
  public static void initNativeCrash(Context context) {
    if (!AppConfig.debug) {
      CommonUtil.logDebug("NativeModule", "isAutoCollectNativeCrash is false ");
      return;
    }
    try {
      System.loadLibrary("qhsdk-crash");
    } catch (Throwable throwable) {
      CommonUtil.logErrorWithThrowable("NativeModule", "load library error.", throwable);
      return;
    }
    try {
      // The argument is the package name joined with /files, for example com.example.app/files,
      // which is not an absolute filesystem path.
      Class.forName("com.qh.sdk.report.crash.NativeLoader").getMethod("initNativeCrashCollect", new Class[] { String.class }).invoke(null, new Object[] { context.getPackageName() + "/files" });
    } catch (Throwable throwable) {
      CommonUtil.logErrorWithThrowable("NativeModule", "Native \u5d29\u6e83\u6355\u83b7\u9700\u8981\u96c6\u6210\u76f8\u5173\u7684jar\u5305,\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u6570\u636e\u5e73\u53f0\u90e8", throwable);
      return;
    }
    // A failure in this last stage is only logged; the library and the collector set up above stay
    // in place.
    try {
      Context applicationContext = context.getApplicationContext();
      NativeLogUploadTask nativeLogUploadTask = new NativeLogUploadTask(applicationContext);
      EventTracker.getExecutor(applicationContext).execute(nativeLogUploadTask);
      ConnectivityMonitor.addListener(context, new ConnectionListener(context));
    } catch (Throwable throwable) {
      CommonUtil.logErrorWithThrowable("NativeModule", "load library error.", throwable);
    }
  }


  /**
   * Sends the dump file _ccrash.dmp from the app's files directory as one exception report and
   * deletes the file once ReportSender.sendNow returns true. The upload is skipped when AppConfig
   * reports startup-ready or sync-ready, when no dump exists, or when today's count has reached
   * the MaxNativeExceptionCount preference, whose default is GlobalConfig.maxBackupCount. JSON and
   * IO errors reach the caller as Exception.
   */
  public static void uploadNativeCrash(Context context) throws Exception {
      File crashTestFile = new File(context.getFilesDir().getPath(), "_ccrash.dmp");
      boolean mayCrash = false;
      if (AppConfig.isStartupReady()) {
          CommonUtil.logDebug("NativeModule", "now is manual mode");
      } else if (AppConfig.isSyncReady()) {
          CommonUtil.logDebug("NativeModule", "now is safe mode ");
      } else if (!crashTestFile.exists()) {
          CommonUtil.logDebug("NativeModule", "native crash file is not exits ");
      } else {
          long count = 0;
          // The count is kept per day. On a new date, as judged by isSameDate with key j, the
          // stored count is reset to 0 and the date saved, so count stays 0 for this run. Example
          // with a limit of 3: three calls on one day read 0, 1 and 2 and go ahead, storing 1, 2
          // and 3, and the fourth call reads 3 and stops.
          if (SdkUtils.isSameDate(context, "j")) {
              count = SdkUtils.getLongPref(null, context, "TodayNativeException", count);
          } else {
              SdkUtils.putReportValue(context, "TodayNativeException", 0L);
              SdkUtils.setCurrentDate(context, "j");
          }
          if (count >= PrefsHelper.getLong(context, "MaxNativeExceptionCount", GlobalConfig.maxBackupCount)) {
              mayCrash = false;
          } else {
              // The count is raised before the send is attempted, so a failed send still uses up
              // one of the day's tries.
              SdkUtils.putReportValue(context, "TodayNativeException", count + 1);
              mayCrash = true;
          }
      }
      if (!mayCrash) {
          return;
      }
      // crashData is assigned only inside the try, and every IOException there is rethrown, so
      // after the try it holds the compressed bytes.
      byte[] crashData;
      boolean completed = true;
      ByteArrayOutputStream bos = null;
      GZIPOutputStream gos = null;
      ByteCountingWriter chunkedOutputStream = null;
      InputStream inputStream = null;
      try {
          bos = new ByteArrayOutputStream();
          gos = new GZIPOutputStream(bos);
          // Bytes go through the ByteCountingWriter into the gzip stream and then into memory. Its
          // limit is the MaxNativeCrashFileSzie preference, with GlobalConfig.backupChunkSize as
          // the default.
          chunkedOutputStream = new ByteCountingWriter(gos, PrefsHelper.getLong(context, "MaxNativeCrashFileSzie", GlobalConfig.backupChunkSize));

          inputStream = new FileInputStream(crashTestFile);
          byte[] readBuffer = new byte[2048];
          int readLength;
          // The limit is tested before each chunk of up to 2048 bytes is written, using a strict
          // greater-than, so the last chunk written can carry bytesWritten past sizeLimit.
          // completed then marks the report as holding a cut-off dump.
          while ((readLength = inputStream.read(readBuffer)) > 0) {
              // stop copying once the size limit has been passed
              if (chunkedOutputStream.bytesWritten > chunkedOutputStream.sizeLimit) {
                  completed = false;
                  break;
              }
              chunkedOutputStream.buffer.write(readBuffer, 0, readLength);
          }
          // The writer and the gzip stream are closed before toByteArray so that the gzip trailer
          // reaches the buffer; reading bos before these closes would yield an incomplete gzip
          // stream.
          chunkedOutputStream.close();
          gos.close();
          bos.flush();
          crashData = bos.toByteArray();
      } catch (IOException e) {
          CommonUtil.logErrorWithThrowable("NativeModule", "uploadToServer", e);
          throw new Exception(e);
      } finally {
          // On the exception path the closes above were skipped; these quiet closes cover that
          // case, and on success they repeat closes already done.
          CommonUtil.closeQuietly(bos);
          CommonUtil.closeQuietly(inputStream);
          CommonUtil.closeQuietly(chunkedOutputStream);
          CommonUtil.closeQuietly(gos);
      }
      if (crashData == null) {
          CommonUtil.logWarn("NativeModule", "native file data is null", null);
          return;
      }
      // Flag 2 is Base64.NO_WRAP, so the encoded text holds no line breaks.
      String crashStr = CommonUtil.bytesToUtf8String(Base64.encode(crashData, 2));
      String activityClass = CommonUtil.getTopActivityName(context);
      long crashTime = System.currentTimeMillis();
      String deviceUUID = DeviceUuid.get(context);
      JSONObject obj = new JSONObject();
      JSONArray logArray = new JSONArray();
      JSONObject logBundle = new JSONObject();
      JSONObject header = Header.getHeader(context, CommonUtil.getAppKey(context));
      String version = GlobalConfig.getVersionName();
      JSONObject extParams = new JSONObject();
      try {
          // A CRC32 of the Base64 text, taken in the platform charset, is added only for a whole
          // dump; a cut-off dump gets isWholeLog false and no crc field.
          if (completed) {
              CRC32 crc = new CRC32();
              crc.update(crashStr.getBytes());
              extParams.put("crc", crc.getValue());
          }
          extParams.put("isWholeLog", completed);
          extParams.put("native", crashStr);
          extParams.put("time", crashTime);
          extParams.put("level", "fatal");
          extParams.put("activity", activityClass);
          // A JSON error here is only logged, and extParams is still sent with whatever fields
          // were set before it.
          SdkUtils.putExtValue(extParams, "vn", version);
      } catch (JSONException e) {
          CommonUtil.logErrorWithThrowable("JSON", "JSON", e);
      } catch (Throwable e) {
          CommonUtil.logErrorWithThrowable("JSON", "", e);
      }
      logArray.put(extParams);
      // The report has the shape {header: ..., exception: {<device uuid>: [extParams]}}.
      logBundle.put(deviceUUID, logArray);
      obj.put("header", header);
      obj.put("exception", logBundle);
      // When the send fails the dump stays on disk, so a later call can retry it within the daily
      // limit.
      if (ReportSender.sendNow(context, obj)) {
          CommonUtil.logDebug("NativeModule", "upload native log success ,delete native crash file");
          crashTestFile.delete();
      }
  }


  /**
   * Deletes a directory tree depth first: files through deleteFile, subdirectories by recursion,
   * then the directory itself. The first entry that fails stops the walk and makes the result
   * false, and entries already removed stay deleted. A path that is missing, is not a directory or
   * cannot be listed also gives false.
   */
  public static boolean deleteDirectory(String strDirectoryPath) {
    boolean isDeleted = false;
    // A trailing separator is appended, and java.io.File drops it again when normalizing, so the
    // directory that is opened does not change.
    if (!strDirectoryPath.endsWith(File.separator))
      strDirectoryPath = AdStringUtil.newBuilder(strDirectoryPath).append(File.separator).toString();
    File pathFile = new File(strDirectoryPath);
    if (!pathFile.exists() || !pathFile.isDirectory())
      return isDeleted;
    File[] files = pathFile.listFiles();
    if (files == null)
      return isDeleted;
    boolean flag = true;
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile()) {
        flag = deleteFile(files[i].getAbsolutePath());
        if (!flag)
          break;
      } else {
        flag = deleteDirectory(files[i].getAbsolutePath());
        if (!flag)
          break;
      }
    }
    if (!flag)
      return isDeleted;
    isDeleted = pathFile.delete();
    return isDeleted;
  }

  /**
   * Returns true only when the path names an existing regular file and File.delete succeeds; a
   * null or empty path and a directory both give false.
   */
  public static boolean deleteFile(String strFilePath) {
    boolean isDeleted = false;
    if (TextUtils.isEmpty(strFilePath))
      return isDeleted;
    File file = new File(strFilePath);
    if (file.isFile() && file.exists())
      isDeleted = file.delete();
    return isDeleted;
  }

/**
 * Returns true for null, for empty or all-whitespace text, and for the word null in any case.
 * Example: "  " is true through the loop, "NULL" through equalsIgnoreCase, and " a " is false
 * because the loop breaks at 'a'.
 */
public static boolean isEmptyOrNull(String strName) {
    boolean flag = false;
    if (strName == null || (strName.length() == 0))
      flag = true;
    else
      for (int i = 0; i < strName.length(); i++) {
        if (!Character.isWhitespace(strName.charAt(i))) {
          flag = false;
          break;
        }
        // flag is set true after each whitespace character and false at the first other one, so it
        // ends true only when every character is whitespace.
        flag = true;
      }

    if (flag || strName.equalsIgnoreCase("null"))
      flag = true;
    return flag;
  }


  /**
   * Picks the cache directory in three steps. It uses the external Android/data/<package>/cache
   * path when external storage is preferred, mounted and granted write permission. Otherwise it
   * uses Context.getCacheDir, and when that is null it builds the path
   * /data/data/<package>/cache/.
   */
  public static File getCacheDirectory(Context context, boolean preferExternal) {
    String storageState = "";
    // If the call throws, the state stays empty, so the mounted test below fails and the external
    // branch is skipped.
    try {
      storageState = Environment.getExternalStorageState();
    } catch (NullPointerException e) {
    } catch (IncompatibleClassChangeError e) {}
    File appCacheDir = null;
    // A result of 0 from checkCallingOrSelfPermission is PERMISSION_GRANTED.
    if (preferExternal && "mounted".equals(storageState) && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
      File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
      File externalCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
      if (!externalCacheDir.exists()) {
        // A newly made external directory gets an empty .nomedia file, which tells the media
        // scanner to skip it, and a failure to create that file is ignored. When mkdirs fails,
        // appCacheDir stays null and the internal cache is used.
        if (externalCacheDir.mkdirs()) {
          try {
            new File(externalCacheDir, ".nomedia").createNewFile();
          } catch (IOException e) {
          }
          appCacheDir = externalCacheDir;
        }
      } else {
        appCacheDir = externalCacheDir;
      }
    }
    if (appCacheDir == null) {
      appCacheDir = context.getCacheDir();
    }
    if (appCacheDir == null) {
      String cacheDirPath = AdStringUtil.newBuilder("/data/data/").append(context.getPackageName()).append("/cache/").toString();
      appCacheDir = new File(cacheDirPath);
    }
    return appCacheDir;
  }

  /**
   * Returns the sampleapp folder on external storage when it is mounted, and otherwise under the
   * internal files directory, creating the folder when it is missing. The path is returned
   * whatever mkdirs reports.
   */
  public static String getAppDirectory() {
    String cacheDir;
    if (Environment.getExternalStorageState().equals("mounted")) {
      cacheDir = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/sampleapp").toString();
    } else {
      cacheDir = new StringBuilder().append(ContextHolder.appContext.getFilesDir().getAbsolutePath()).append("/sampleapp").toString();
    }
    File file = new File(cacheDir);
    if (!file.exists()) {
      file.mkdirs();
    }
    return cacheDir;
  }



  /**
   * Maps a preference file name. A non-empty name other than share_data comes back unchanged. An
   * empty name or share_data becomes share_data_<uid> when UserIdStore holds a uid that is
   * non-empty and not the text null, and plain share_data otherwise. Example: uid 42 gives
   * share_data_42.
   */
  public static String getPrefsName(String name) {
    String uid;
    boolean flag = TextUtils.isEmpty(name);
    if (!flag && !"share_data".equals(name)) {
      return name;
    }
    uid = UserIdStore.getUid();
    flag = TextUtils.isEmpty(uid);
    Logger.isDebug();
    if (!flag) {
      boolean notNull = !"null".equals(uid);
      if (notNull) {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append("share_data").append("_").append(uid).toString();
      }
    }
    return "share_data";
  }

  /**
   * Returns the installed APK's sourceDir as reported by PackageManager. The result is null when
   * the package name is empty, the package lookup fails, or the info carries no source directory.
   */
  public static String getApkSourcePath() {
    String packageName = ContextHolder.appContext.getPackageName();
    TextUtils.isEmpty(packageName);
    Logger.isDebug();
    String sourcePath = null;
    if (!TextUtils.isEmpty(packageName)) {
      PackageInfo packageInfo;
      try {
        packageInfo = ContextHolder.appContext.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        packageInfo = null;
      }
      if (packageInfo != null) {
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo != null && applicationInfo.sourceDir != null) {
          sourcePath = applicationInfo.sourceDir;
        }
      }
    }
    return sourcePath;
  }

  /**
   * Reads to end of stream and decodes the bytes as UTF-8, leaving the stream open. An IOException
   * escapes unchecked through sneakyThrow, so callers need no throws clause.
   */
  public static String readStreamToString(InputStream is) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len;
      while ((len = is.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return out.toString("UTF-8");
    } catch (IOException e) {
      // sneakyThrow throws before it returns, so this outer throw is never reached; it exists only
      // so that the line compiles as a statement that ends the method.
      throw sneakyThrow(e);
    }
  }

  /**
   * On API 23 and up, compares TelecomManager's default dialer package with this app's package.
   * Older releases, a missing service or the absence of a default dialer give false.
   */
  public static boolean isDefaultDialer(Context context) {
    if (Build.VERSION.SDK_INT >= 23) {
      final TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
      if (tm != null && tm.getDefaultDialerPackage() != null) {
        return tm.getDefaultDialerPackage().equals(context.getPackageName());
      }
    }
    return false;
  }

  public static boolean isMiui() {
    return isRom("MIUI");
  }

  /**
   * Opens the system app-details screen for this package. FLAG_ACTIVITY_NEW_TASK lets a
   * non-activity context start it. Below API 23 the method does nothing.
   */
  public static void openAppSettings(Context context) {
    if (Build.VERSION.SDK_INT >= 23) {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
      context.startActivity(intent);
    }
  }

    /**
     * Stores the value with the editor method that matches its runtime type, and a null value
     * removes the key. Any other type, a Double for example, changes nothing, although apply still
     * runs. A Set is cast unchecked to a set of strings.
     */
    public static void putSharedValue(String name, Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(name), 0);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (null == value) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Reads the whole file into memory through 8 KB buffers. It returns null when the file is
     * missing or a read fails, and the error is only printed.
     */
    public static byte[] readFileBytes(File file) {
        byte[] data = null;
        if (file.exists()) {
            BufferedInputStream reader = null;
            ByteArrayOutputStream writer = null;
            BufferedOutputStream out = null;
            try {
                reader = new BufferedInputStream(new FileInputStream(file), 8192);
                writer = new ByteArrayOutputStream();
                out = new BufferedOutputStream(writer, 8192);
                byte[] buffer = new byte[8192];
                while (true) {
                    int bytesRead = reader.read(buffer, 0, 8192);
                    if (bytesRead == -1) {
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                }
                // The buffered wrapper must be flushed before toByteArray; otherwise its last
                // partial buffer would be missing from the result.
                out.flush();
                data = writer.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static void putSharedBoolean(String name, Context context, String key, boolean value) {
        putSharedValue(name, context, key, Boolean.valueOf(value));
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT. The text is looked up from resources before showToast
     * checks it for emptiness.
     */
    public static void showToastById(Context context, int resId) {
        showToast(context, context.getString(resId), 0);
    }

    /**
     * Returns the first activity record that is not paused, in the iteration order of the hidden
     * ActivityThread.mActivities map, which is read by reflection. The map is a HashMap before API
     * 19 and an ArrayMap from API 19 on. The result is null when the map is empty, when every
     * record is paused, or when any reflective step fails.
     */
    @SuppressLint({"PrivateApi"})
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Collection activities;
            if (Build.VERSION.SDK_INT < 19) {
                activities = ((HashMap) activitiesField.get(activityThread)).values();
            } else {
                activities = ((ArrayMap) activitiesField.get(activityThread)).values();
            }
            if (activities.size() < 1) {
                return null;
            }
            for (Object activityRecord : activities) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends chunks until a read returns fewer than 4096 bytes, or -1, so the method can return
     * before end of stream. Example: reads of 4096, 4096 and 100 bytes append three chunks and
     * stop. Each chunk is decoded on its own with the platform charset.
     */
    public static String readStream(BufferedInputStream is) {
        byte[] buf = new byte[4096];
        StringBuilder sb = new StringBuilder();
        try {
            int len;
            do {
                len = is.read(buf);
                if (len > 0) {
                    sb.append(new String(buf, 0, len));
                }
            } while (len >= 4096);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Starts sh, writes the command and a newline (byte 10) to its stdin, and closes stdin so the
     * shell exits after running it. It then gathers stdout. The result is null when starting or
     * reading from the process throws before the output is complete.
     */
    public static String execShellCommand(String cmd) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream bis = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            os.write(cmd.getBytes());
            os.write(10);
            os.flush();
            os.close();
            // Output is read to its end before the process is awaited. Output is read from its
            // stdout only, and bytes are decoded with the platform charset.
            StringBuilder output = new StringBuilder();
            String chunk;
            // readStream returns an empty string only when a read yields nothing, so this loop
            // keeps calling it until stdout reaches end of stream.
            while ((chunk = readStream(bis)).length() > 0) {
                output.append(chunk);
            }
            result = output.toString();
            process.waitFor();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
                return result;
            }
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
        return result;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. Masking with 255 keeps negative
     * bytes from sign-extending: byte -1 becomes 255, giving ff, and byte 10 gives 0a. A null
     * array returns null and an empty array returns an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] ret = new char[(bytes.length * 2)];
        char[] sz = "0123456789abcdef".toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 255;
            ret[i * 2] = sz[b >>> 4];
            ret[(i * 2) + 1] = sz[b & 15];
        }
        return new String(ret);
    }

    /**
     * Closes a non-null stream and discards any IOException; runtime exceptions still propagate to
     * the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Closes a non-null ZipFile and discards any IOException.
     */
    public static void closeZipFile(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Calls the hidden static ActivityThread.currentApplication by reflection; any failure, a
     * missing method included, returns null.
     */
    @SuppressLint("PrivateApi")
    public static Application getCurrentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication", (Class[]) null).invoke((Object) null, (Object[]) null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * ROM type cached by isRom; while it is null, the next isRom call runs the full detection.
     */
    public static String romType;

    /**
     * Version string from the last detection step that isRom reached, or unknown when no property
     * and no display tag matched.
     */
    public static String romVersion;



  /**
   * Detects the ROM by checking the vendor properties in a fixed order, then the Build.DISPLAY
   * tag, and finally falls back to the upper-cased Build.MANUFACTURER. The first non-empty
   * property wins. Example: if only the second property is set, getprop runs twice and romType
   * becomes that second type. Once cached, later calls only compare strings.
   */
  public static boolean isRom(String romName) {
      // This local shadows the static field, and the static field is written only after detection
      // finishes.
      String romType = DeviceUtils.romType;
      if (romType != null) {
          return romType.equals(romName);
      }
      String romVersion = getSystemProperty("ro.miui.ui.version.name");
      DeviceUtils.romVersion = romVersion;
      if (!TextUtils.isEmpty(romVersion)) {
          romType = "MIUI";
      } else {
          romVersion = getSystemProperty("ro.build.version.emui");
          DeviceUtils.romVersion = romVersion;
          if (!TextUtils.isEmpty(romVersion)) {
              romType = "EMUI";
          } else {
              romVersion = getSystemProperty("ro.build.version.opporom");
              DeviceUtils.romVersion = romVersion;
              if (!TextUtils.isEmpty(romVersion)) {
                  romType = "OPPO";
              } else {
                  romVersion = getSystemProperty("ro.vivo.os.version");
                  DeviceUtils.romVersion = romVersion;
                  if (!TextUtils.isEmpty(romVersion)) {
                      romType = "VIVO";
                  } else {
                      romVersion = getSystemProperty("ro.smartisan.version");
                      DeviceUtils.romVersion = romVersion;
                      if (!TextUtils.isEmpty(romVersion)) {
                          romType = "SMARTISAN";
                      } else {
                          romVersion = Build.DISPLAY;
                          DeviceUtils.romVersion = romVersion;
                          // Upper-casing Build.DISPLAY makes the tag match regardless of case.
                          if (romVersion.toUpperCase().contains("FLYME")) {
                              romType = "FLYME";
                          } else {
                              romVersion = "unknown";
                              DeviceUtils.romVersion = romVersion;
                              // In the fallback, romType becomes the manufacturer name, so isRom
                              // then matches any upper-case brand string equal to
                              // Build.MANUFACTURER.
                              romType = Build.MANUFACTURER.toUpperCase();
                          }
                      }
                  }
              }
          }
      }
      // The value written here is never null, so every later call takes the cached path.
      DeviceUtils.romType = romType;
      return romType.equals(romName);
  }

    /**
     * Runs getprop in a child process and returns the first line of its output, or null when there
     * is no output or the process cannot be run. isRom treats empty and null alike through
     * TextUtils.isEmpty.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (IOException ex) {
            Log.e("RomUtil", "Unable to read prop " + propName, ex);
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            line = null;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        return line;
    }

    /**
     * On API 23 and up, sends the change-default-dialer intent naming this package, so the system
     * can ask the user to make the app the default phone app. On older releases it only shows a
     * long toast.
     */
    public static void requestDefaultDialer(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", context.getPackageName());
            context.startActivity(intent);
            return;
        }
        Toast.makeText(context, "Android 6.0 以上才支持修改默认电话应用！", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends a path that names a file to deleteFile and any other existing path to deleteDirectory;
     * a missing path returns false.
     */
    public static boolean deletePath(String strPath) {
        File dirFile = new File(strPath);
        if (!dirFile.exists()) {
            return false;
        }
        if (dirFile.isFile()) {
            return deleteFile(strPath);
        }
        return deleteDirectory(strPath);
    }

    /**
     * Reads from the base share_data name, which getPrefsName turns into the per-user file when a
     * uid is stored.
     */
    public static Object getSharedValue(Context context, String key, Object defaultValue) {
        return getSharedValueByName("share_data", context, key, defaultValue);
    }

    /**
     * The default's runtime type chooses the getter, so callers must pass a default of the stored
     * type; SharedPreferences throws ClassCastException when the stored type differs. A null
     * default reads the key as a string, and a default of any unmatched type returns null instead
     * of that default.
     */
    public static Object getSharedValueByName(String name, Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(name), 0);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sp.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sp.getLong(key, ((Long) defaultValue).longValue()));
        }
        if (defaultValue instanceof Set) {
            return sp.getStringSet(key, (Set) defaultValue);
        }
        if (defaultValue == null) {
            return sp.getString(key, null);
        }
        return null;
    }

    /**
     * Calls checkOp on the app-ops service by reflection. A result of 0 (MODE_ALLOWED) gives true,
     * while any other mode, a missing service or any exception, a SecurityException for instance,
     * gives false. Binder.getCallingUid equals this process's uid when the call is not made inside
     * a binder transaction.
     */
    public static boolean canDrawOverlays(Context context) {
        boolean result = false;
        try {
            Object manager = context.getSystemService("appops");
            if (manager == null) {
                return false;
            }
            // app-op 24 is the system alert window operation
            Method dispatchMethod = manager.getClass().getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            if (dispatchMethod == null || ((Integer) dispatchMethod.invoke(manager, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() != 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * A Boolean default always takes the boolean branch of getSharedValueByName, so the result is
     * never null before unboxing.
     */
    public static boolean getSharedBoolean(String name, Context context, String key, boolean defaultValue) {
        return ((Boolean) getSharedValueByName(name, context, key, Boolean.valueOf(defaultValue))).booleanValue();
    }

    /**
     * A null default goes through the null branch, which reads the key as a string too.
     */
    public static String getSharedString(String name, Context context, String key, String defaultValue) {
        return (String) getSharedValueByName(name, context, key, defaultValue);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged, while callers that infer T as RuntimeException need not declare it.
        throw (T) thrown;
    }
}
