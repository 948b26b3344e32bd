/*
 * Holds process-wide static settings for a reporting component: endpoint addresses, size and time
 * limits, and a per-key interval cache. Most of these are overwritten from stored preferences when
 * initialize runs. initialize runs its body at most once per process, guarded by the class lock
 * and the initialized flag. baseDir, versionName and lockDir are filled on first use and then
 * reused. The interval getters try a stored preference first, then the cache that initialize
 * fills, then a hard-coded default. setSamplingRate stores a rate and a draw result, and
 * isSamplingHit reads that result back under the same key name.
 */
package app.device4;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import analytics.qdas.core.StatAgent;
import analytics.qdas.core.StatAgent.ReportLevel;
import app.storage.SdkUtils;
import sdk.core.config.ConfigFlags;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

public final class GlobalConfig {
  public static Context appContext;

  /**
   * Bit set wrapped by ConfigFlags in getLimitItems. It is the fallback when no "LimitItems" value
   * is stored, and setLimitItems replaces it in memory as well as in storage.
   */
  public static long defaultLimitItems = 1777015;

  /**
   * Set to true only as the last step of initialize, so a call that fails before that point leaves
   * it false and the next call loads again.
   */
  public static boolean initialized = false;

  /**
   * Read from the stored "LastVersion" value during initialize, defaulting to the current
   * versionName; Header sends it as "lv".
   */
  public static String lastVersion = "";

  public static String versionName = "";

  public static int pendingCount = 0;

  public static String defaultTag = "0";

  /**
   * Cached lock path prefix; an empty string means getLockFilePath has not built it yet.
   */
  public static String lockDir = "";

  /**
   * An empty string means not yet resolved; getBaseDir fills it from FileUtil.getStoragePath.
   */
  public static String baseDir = "";

  public static String statUrl = "https://p.stat.example/pstat/plog.php";

  public static String updateUrl = "https://p.stat.example/update/update.php";

  public static String activateUrl = "https://activate.example/app/ac.do";

  public static String backupActivateUrl = "https://activate.example/app/ac1.do";

  public static String sdkUrl = "https://activate.example/app/sdk.do";

  public static String sdkHost = "https://sdk.stat.example";

  public static String persistenceDir = "360/sdk/persistence/";

  public static long timeoutMs = 30000;

  /**
   * Default 5 * 1024 = 5120, replaced in initialize by the stored "PackageMaxSize" value when one
   * exists.
   */
  public static long packageMaxSize = 5 * 1024;

  public static long retryCount = 1;

  /**
   * Bit 2 of this value, tested with CommonUtil.isFlagSet, decides whether internal errors are
   * also sent through StatAgent.onError. initialize reloads it from the stored "Feedback" value.
   */
  public static long feedbackFlag = 0;

  public static long sampleBase = 100;

  public static long maxBackupCount = 20;

  public static long listCacheSize = 30;

  public static long backupChunkSize = 2 * 1024 * 1024;

  /**
   * Default 2 * 1024 * 1024 = 2,097,152. initialize may load a stored value and then cut it to
   * 102,400 when available memory is low.
   */
  public static long maxBackupSize = 2 * 1024 * 1024;

  public static long minStorageSize = 50 * 1024 * 1024;

  public static long timeInterval = 1;

  /**
   * Keys are a group prefix plus a level name, such as "G2L1" or "WL5". initialize writes the
   * entries inside the class lock, but the getters read them without taking that lock.
   */
  public static HashMap<String, Long> intervalCache = new HashMap<String, Long>();

  public static long sessionTimeout = 8 * 60 * 60;

  public static long enabledFlag = 1;

  /**
   * For a level named L5 the key is "G2L5". The stored preference wins; otherwise the cached entry
   * is used, which initialize defaults to 600, and without that entry the result is 10 * 60 = 600.
   */
  public static long getG2Interval(Context c, ReportLevel l) {
    String k = "G2" + l.name();
    return SdkUtils.getLongPref(null, c, k, getCachedInterval(k, 10 * 60));
  }

  /**
   * Returns def only when the key was never put into the cache, for example before initialize has
   * run.
   */
  public static long getCachedInterval(String k, long def) {
    if(intervalCache.containsKey(k)) return intervalCache.get(k);
    return def;
  }

  /**
   * Stores the application context rather than the context passed in; if the call throws, any
   * previous value is kept.
   */
  public static void initAppContext(Context c) {
    // 获取全局Context
    try {
      appContext = c.getApplicationContext();
    } catch (Throwable e) {
    }
  }

  /**
   * Acts only when rate differs from the stored "Sampling_" value, whose default is -1. A repeated
   * call with the same rate therefore keeps the earlier draw.
   */
  public static void setSamplingRate(Context context, String appKey, long rate) {
    if(rate != SdkUtils.getLongPref(null, context, "Sampling_" + appKey, -1L)) {
      CommonUtil.logDebug("GlobalConfig", appKey + "的采样比例设置为：" + rate);
      // 保存采样率
      SdkUtils.putReportValue(context, "Sampling_" + appKey, rate);
      // 采样比例变化时重新抽签
      // -1表示抽中，-2表示没抽中
      if(rate <= 0) {
        SdkUtils.putReportValue(context, "SamplingResult_" + appKey, -2L);
      } else {
        // nextInt(100) yields 0 to 99, so for rate 30 the draws 0 to 29 hit, about 30 percent. A
        // rate of 100 or more hits on every draw.
        int sampling = new Random().nextInt(100);
        CommonUtil.logDebug("GlobalConfig", appKey + "的采样抽签值为：" + sampling);
        if(sampling < rate) {
          SdkUtils.putReportValue(context, "SamplingResult_" + appKey, -1L);
        } else {
          SdkUtils.putReportValue(context, "SamplingResult_" + appKey, -2L);
        }
      }
    }
  }

  public static boolean isSamplingHit(Context context, String appKey) {
    // The default is -1, the hit marker, so an app key that has never been drawn counts as
    // sampled.
    return (CommonUtil.getLongPolicy(context, "SamplingResult_" + appKey, -1L) == -1);
  }

  public static float getTimeZoneOffset() {
    // Converts the raw offset from milliseconds to hours. For example, 28,800,000 ms gives 8.0,
    // and a zone at +5:30 gives 5.5. Daylight saving is not included because only the raw offset
    // is read.
    return TimeZone.getDefault().getRawOffset() / 60f / 60f / 1000f;
  }

  public static ConfigFlags getLimitItems(Context context) {
    // Builds a new ConfigFlags on each call from the stored "LimitItems" value, falling back to
    // defaultLimitItems.
    return new ConfigFlags(CommonUtil.getLongPolicy(context, "LimitItems", defaultLimitItems));
  }

  /**
   * Prefers the cached appContext. Otherwise it returns the argument's application context, or the
   * argument itself if that lookup throws, and it does not store either.
   */
  public static Context getContext(Context c) {
    if(null == appContext) {
      CommonUtil.logDebug("GlobalConfig", "applicationContext is null");
      try {
        c = c.getApplicationContext();
      } catch (Throwable error) {
      }
      return c;
    }
    return appContext;
  }

  public static void setLimitItems(Context context, long limitItems) {
    CommonUtil.logDebug("GlobalConfig", "---------------" + String.valueOf(limitItems));
    defaultLimitItems = limitItems;
    // Writes the value both to the in-memory default and to storage, so getLimitItems sees it
    // through either path.
    SdkUtils.putReportValue(context, "LimitItems", limitItems);
    CommonUtil.logDebug("GlobalConfig", "LimitItems:" + defaultLimitItems);
  }

  public static String getBaseDir(Context c) {
    // If getStoragePath returns an empty string, baseDir stays empty and the lookup repeats on the
    // next call.
    if(baseDir.length() == 0) {
      baseDir = FileUtil.getStoragePath(c);
    }
    return baseDir;
  }

  public static String getVersionName() {
    // Uses appContext, so it depends on initAppContext having run first; initialize fills
    // versionName from its own context instead.
    if(TextUtils.isEmpty(versionName)) {
      versionName = CommonUtil.getVersionName(appContext);
    }
    return versionName;
  }

  public static long getG3Interval(Context c, ReportLevel l) {
    String k = "G3" + l.name();
    return SdkUtils.getLongPref(null, c, k, getCachedInterval(k, 5 * 60));
  }

  public static long getG4Interval(Context c, ReportLevel l) {
    String k = "G4" + l.name();
    return SdkUtils.getLongPref(null, c, k, getCachedInterval(k, 3 * 60));
  }

  public static long getWInterval(Context c, ReportLevel l) {
    String k = "W" + l.name();
    return SdkUtils.getLongPref(null, c, k, getCachedInterval(k, 30));
  }

  /**
   * Reads the file at baseDir plus packageName and parses it as a long. For example, "3" gives 3.
   * Empty content, unparsable text or any read error all give 1.
   */
  public static long readPackageTimes(Context context, String packageName) {
    // 获取文件建立次数
    try {
      String times = FileUtil.readFileAsString((GlobalConfig.getBaseDir(context) + packageName));
      long intTimes = 1;
      if(times.length() > 0) {
        try {
          intTimes = Long.parseLong(times);
        } catch(Throwable e) {
          return 1;
        }
      }
      try {
        CommonUtil.logDebug("TTimes---packageName", "TTimes:" + intTimes + "-----appkey" + packageName);
      } catch(Throwable error) {
        CommonUtil.logError("GlobalConfig", error.toString());
        return 1;
      }
      return intTimes;
    } catch(Throwable error) {
      CommonUtil.logError("GlobalConfig", error.toString());
      return 1;
    }
  }

  public static void initialize(Context c) {
    synchronized(GlobalConfig.class) {
      if(initialized) return;

      CommonUtil.init(c);

      // 文件重命名
      String packageName = CommonUtil.getAppKey(c);
      // One-time step per app key: a file named with the Base64 form of the package name is
      // renamed to the app key. The stored flag is then set whatever the outcome of renameTo.
      if(!SdkUtils.getBooleanPref(c, "tt_upgrade_flag-" + packageName, false)) {
        String encodePackageName = CommonUtil.bytesToUtf8String(
            Base64.encode(CommonUtil.toUtf8Bytes(c.getPackageName()), Base64.NO_WRAP));
        new File(getBaseDir(c) + encodePackageName).renameTo(new File(getBaseDir(c) + packageName));
        SdkUtils.putReportValue(c, "tt_upgrade_flag-" + packageName, true);
      }

      // The contains("?") check keeps "?p=<appKey>" from being appended a second time if the
      // address already has a query.
      if(!updateUrl.contains("?")) {
        updateUrl += "?p=" + CommonUtil.getAppKey(c);
      }

      if(TextUtils.isEmpty(versionName)) {
        versionName = CommonUtil.getVersionName(c);
      }

      // Because the default is the current versionName, a first run reports the current version as
      // the last one.
      lastVersion = SdkUtils.getStringPref(c, "LastVersion", versionName);
      minStorageSize = SdkUtils.getLongPref(null, c, "MinStorageSize", minStorageSize);
      maxBackupSize = SdkUtils.getLongPref(null, c, "MaxBackupSize", maxBackupSize);

      // 内存小于100M时，maxBackupSize需要小于100K
      long memory = -1;
      try {
        ActivityManager am = ActivityManager.class.cast(c.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes. If the lookup throws, memory stays -1, which is below the
        // threshold, so the cap below also applies when memory cannot be read.
        memory = info.availMem;
      } catch (Throwable e) {
      }
      // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes; when memory is under it, any
      // maxBackupSize above 102,400 is cut to 102,400.
      if(memory < 100 * 1024 * 1024 && maxBackupSize > 100 * 1024) {
        maxBackupSize = 100 * 1024;
      }

      packageMaxSize = SdkUtils.getLongPref(null, c, "PackageMaxSize", packageMaxSize);
      feedbackFlag = SdkUtils.getLongPref(null, c, "Feedback", feedbackFlag);
      timeInterval = SdkUtils.getLongPref(null, c, "timeInterval_Config", timeInterval);

      try {
        // The L1 entries default to 1 * 60 * 60 * 24 = 86,400. The L5 entries default to 600, 300,
        // 180 and 30, the same numbers the getters use as their last fallback.
        intervalCache.put("G2L1", SdkUtils.getLongPref(null, c, "G2L1", 1 * 60 * 60 * 24L));
        intervalCache.put("G3L1", SdkUtils.getLongPref(null, c, "G3L1", 1 * 60 * 60 * 24L));
        intervalCache.put("G4L1", SdkUtils.getLongPref(null, c, "G4L1", 1 * 60 * 60 * 24L));
        intervalCache.put("WL1", SdkUtils.getLongPref(null, c, "WL1", 1 * 60 * 60 * 24L));
        intervalCache.put("G2L5", SdkUtils.getLongPref(null, c, "G2L5", 10 * 60L));
        intervalCache.put("G3L5", SdkUtils.getLongPref(null, c, "G3L5", 5 * 60L));
        intervalCache.put("G4L5", SdkUtils.getLongPref(null, c, "G4L5", 3 * 60L));
        intervalCache.put("WL5", SdkUtils.getLongPref(null, c, "WL5", 30L));
      } catch (Throwable e) {
        if(CommonUtil.isFlagSet(feedbackFlag, 2)) {
          StatAgent.onError(c, CommonUtil.getStackTraceString(e), "dcsdk");
        }
        CommonUtil.logErrorWithThrowable("GlobalConfig", "", e);
      }

      initialized = true;
    }
  }

  public static String getLockFilePath(Context c, String type) {
    // 锁文件名使用BASE64编码的包名
    if(lockDir.length() == 0) {
      String encodePackageName =
          CommonUtil.bytesToUtf8String(Base64.encode(CommonUtil.toUtf8Bytes(c.getPackageName()), Base64.NO_WRAP));
      lockDir = FileUtil.getInternalPath(c) + "lock/" + encodePackageName;

      File f = new File(FileUtil.getInternalPath(c) + "lock/");
      if(!f.exists()) f.mkdir();
    }
    // For type "x" the result is the prefix followed by ".x.lock". A missing file is created
    // empty; if creation fails, the error is only logged and the path is still returned.
    String path = lockDir + "." + type + ".lock";
    File f = new File(path);
    if(!f.exists()) {
      try {
        f.createNewFile();
      } catch (Throwable e) {
        CommonUtil.logErrorWithThrowable("GlobalConfig", "", e);
      }
    }
    return path;
  }

  public static String getM2Value(Context c) {
    // Reads the "M2" entry from the "QH_SDK_M2" store through PrefsHelper, with an empty string as
    // the default.
    return PrefsHelper.getStringWithPrefix("QH_SDK_M2", c, "M2", "", false);
  }
}
