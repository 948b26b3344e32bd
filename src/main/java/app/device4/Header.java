/*
 * Builds a JSON header per app key from device, app and user fields, keeps it in headerCache, and
 * returns copies of it to callers. createHeader collects the fields, with many of them gated by
 * bit positions of the ConfigFlags from GlobalConfig.getLimitItems. getHeader creates the entry on
 * first request and then refreshes per-call fields on the cached object itself: device ids, "ti",
 * "test" and "u". setTag, putHeaderValue, putHeaderField and setSessionFlag also change the cached
 * object in place, and of these methods only getHeader is synchronized. isHeaderCompatible
 * compares two headers field by field and reports whether they agree on the fields it checks.
 */
package app.device4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;
import app.storage.SdkUtils;
import sdk.core.config.ConfigFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class Header {
  /**
   * Keyed by app key. The stored objects are mutated in place by the setters, while getHeader
   * hands out parsed copies.
   */
  public static HashMap<String, JSONObject> headerCache = new HashMap<String, JSONObject>();

  /**
   * 设置私有分组
   */
  public static void setTag(Context c, String tag, int nIndex) {
    // Index 0 becomes "tag1" and index 9 becomes "tag10". The value goes into the extension part
    // of the cached header for the context's app key, and if no header is cached, any resulting
    // exception is only logged.
    String key = "tag" + (nIndex + 1);
    Header.putHeaderField(CommonUtil.getAppKey(c), key, tag);
  }

  @SuppressWarnings("deprecation")
  public static JSONObject createHeader(Context c, String appKey) {
    JSONObject headerJson = new JSONObject();
    if(null == c) {
      CommonUtil.logError("Header", "createHeader时context对象为空");
      return headerJson;
    }
    try {
      GlobalConfig.initAppContext(c);
      // Switches c to the application context before any service lookups, so the rest of the
      // method works with it.
      c = GlobalConfig.getContext(c);

      TelephonyManager tm = TelephonyManager.class.cast(c.getSystemService(Context.TELEPHONY_SERVICE));
      WindowManager wm = WindowManager.class.cast(c.getSystemService(Context.WINDOW_SERVICE));
      DisplayMetrics dm = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(dm);

      ConfigFlags limitItems = GlobalConfig.getLimitItems(c);
      String imei = CommonUtil.getImei(c);
      // The SIM operator string is null when there is no TelephonyManager and "" when reading it
      // throws; either value is passed on to getOperatorName.
      String imsi = null;
      try {
        imsi = (null == tm) ? null : tm.getSimOperator();
      } catch (Throwable e) {
        imsi = "";
      }

      // Bit positions in limitItems: 0 model, 1 operator, 2 country, 3 board, 4 brand, 5
      // manufacturer, 6 user id, 8 tags, 9 IMEI, 10 language, 13 CPU, 18 Wi-Fi BSSID; a cleared
      // bit leaves that field out.
      if(limitItems.isEnabled(0)) {// 设备型号
        SdkUtils.putJsonValue(headerJson, "mo", Build.MODEL);
      }
      SdkUtils.putJsonValue(headerJson, "vc", CommonUtil.getVersionCode(c));
      SdkUtils.putJsonValue(headerJson, "sv", "2.16.9_dd3fbd2b");
      headerJson.put("ti", CommonUtil.generateUniqueId());
      headerJson.put("os", "android");// 平台
      headerJson.put("sc", dm.widthPixels + "x" + dm.heightPixels);// 分辨率
      headerJson.put("ov", CommonUtil.getOsVersion());// Android系统版本号
      // The device identifier fields are added only while AppConfig.isSyncReady() is false;
      // getHeader refills any that are still empty under the same condition.
      if(!AppConfig.isSyncReady()) {
        if(limitItems.isEnabled(9)) {// imei
          headerJson.put("im", imei);
        }
        headerJson.put("m1", QHDevice.getDeviceId(c, 20));
        String sid = QHDevice.getDeviceId(c, 2);
        if(!TextUtils.isEmpty(sid)) {
          SdkUtils.putExtValue(headerJson, "sid", sid);
        }
      }
      headerJson.put("m2", CommonUtil.getM2(c));// m2
      SdkUtils.putExtValue(headerJson, "aaid", CommonUtil.getAndroidId(c));// aaid
      if(limitItems.isEnabled(13)) {// cpu
        headerJson.put("cp", CommonUtil.getCpuInfo());
      }
      headerJson.put("sn", 0);
      // "ls" and "ts" are the session counters read from the "QH_SDK_sessionID" provider under
      // "TotalSession" and "TodaySession".
      headerJson.put("ls", SdkUtils.getLongFromProvider(c, "QH_SDK_sessionID", "TotalSession"));
      headerJson.put("ts", SdkUtils.getLongFromProvider(c, "QH_SDK_sessionID", "TodaySession"));
      if(limitItems.isEnabled(3)) {//主板
        headerJson.put("bo", Build.BOARD);
      }
      headerJson.put("ct", System.currentTimeMillis());// 时间戳
      if(limitItems.isEnabled(1)) {
        headerJson.put("op", CommonUtil.getOperatorName(imsi));// 运营商
      }
      if(limitItems.isEnabled(2)) {
        headerJson.put("co", Locale.getDefault().getCountry());// 国家
      }
      String appName;
      try {
        // Shares the PackageManager cached in CommonUtil. A label that is not a String fails the
        // cast, and the catch then sends "n" as an empty string.
        if(CommonUtil.packageManager == null) {
          CommonUtil.packageManager = c.getPackageManager();
        }
        ApplicationInfo appInfo = CommonUtil.packageManager.getApplicationInfo(c.getPackageName(), 0);
        appName = (String) CommonUtil.packageManager.getApplicationLabel(appInfo);
      } catch (Throwable e) {
        CommonUtil.logErrorWithThrowable("CommonUtil", "AppName", e);
        appName = "";
      }
      headerJson.put("n", appName);// appname
      headerJson.put("ne", CommonUtil.getNetworkType(c));// 网络类型
      if(limitItems.isEnabled(5)) {
        headerJson.put("mf", Build.MANUFACTURER);// 手机制造商
      }
      if(limitItems.isEnabled(4)) {
        headerJson.put("br", Build.BRAND);// 品牌
      }
      if(limitItems.isEnabled(10)) {
        headerJson.put("la", Locale.getDefault().getLanguage());// 语言
      }
      headerJson.put("ch", CommonUtil.getChannel(c));// 渠道
      headerJson.put("pa", c.getPackageName());// 包名
      headerJson.put("k", appKey);
      if(limitItems.isEnabled(8)) {
        headerJson.put("tag", PrefsHelper.getString(c, "tag", null));
        // 私有分组1-10
        String[] splitTagArr = PrefsHelper.getExtTags(c);
        // Takes exactly ten entries from getExtTags. An array shorter than ten throws, and the
        // outer catch ends filling. Each tag is written both to the cached header of the context's
        // app key and to the new object.
        for(int i = 0; i < 10; i++) {
          String tagName = "tag" + (i + 1);
          String tagValue = splitTagArr[i];
          Header.putHeaderField(CommonUtil.getAppKey(c), tagName, tagValue);
          SdkUtils.putExtValue(headerJson, tagName, tagValue);
        }
      }
      if(limitItems.isEnabled(6)) {
        headerJson.put("u", PrefsHelper.getString(c, "uid", null));// 用户ID信息
      }
      // The BSSID is added only when AppConfig.isStartupReady() is false and bit 18 is set.
      if(!AppConfig.isStartupReady() && limitItems.isEnabled(18)) {
        SdkUtils.putExtValue(headerJson, "bid", CommonUtil.getWifiBssid(c));// wifi地址
      }
      headerJson.put("vn", GlobalConfig.getVersionName());// 版本名称
      headerJson.put("lv", GlobalConfig.lastVersion);// 上一次版本
      if(limitItems.isEnabled(14)) {
        limitItems.isEnabled(15);
      }
      SdkUtils.putExtValue(headerJson, "tz", GlobalConfig.getTimeZoneOffset());// 时区

      // Reads through GlobalConfig.appContext rather than c, so these two values depend on
      // initAppContext having stored a context.
      String abTestCase = PrefsHelper.getString(GlobalConfig.appContext, "AbTestCase", null);
      SdkUtils.putExtValue(headerJson, "abt", abTestCase);

      String abTestTag = PrefsHelper.getString(GlobalConfig.appContext, "AbTestTag", null);
      SdkUtils.putExtValue(headerJson, "ab", abTestTag);
      //应用签名
      SdkUtils.putExtValue(headerJson, "as", CommonUtil.getSignatureMd5(c));

      SdkUtils.putExtValue(headerJson, "cid", "2dfef7b74312af08c9950710f3f9fd3c9c3a5d00");
    } catch (Throwable error) {
      // Bit 2 of feedbackFlag decides whether the failure is also sent through StatAgent.onError.
      if(CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
        StatAgent.onError(c, CommonUtil.getStackTraceString(error), "dcsdk");
      }
      CommonUtil.logErrorWithThrowable("Header", "", error);
    }
    return headerJson;
  }

  /**
   * 缓存Header
   */
  public static void cacheHeader(Context c) {
    // Rebuilds the header and replaces the cached one, discarding changes the setters made
    // earlier; a null app key does nothing.
    String appKey = CommonUtil.getAppKey(c);
    if(null == appKey) {
      return;
    }
    JSONObject headerJson = createHeader(c, appKey);
    headerCache.put(appKey, headerJson);
  }

  public static void putHeaderValue(Context c, String appKey, String key, Object value) {
    try {
      // Updates only a header that is already cached. A "tag" value is forced to null when bit 8
      // is clear, and a "u" value when bit 6 is clear, so these setters cannot add fields the
      // limit bits exclude.
      if(!headerCache.containsKey(appKey)) {
        return;
      }
      if(key.equals("tag") || key.equals("u")) {
        ConfigFlags limitItems = GlobalConfig.getLimitItems(c);
        if(key.equals("tag") && !limitItems.isEnabled(8)
            || key.equals("u") && !limitItems.isEnabled(6)) {
          value = null;
        }
      }
      SdkUtils.putJsonValue(headerCache.get(appKey), key, value);
    } catch (Throwable e) {
      CommonUtil.logErrorWithThrowable("Header", "", e);
    }
  }

  /**
   * Copies into other each top-level key of the current header that other lacks, so other's own
   * values win. other is changed in place, and any error, including a null header, is swallowed.
   */
  public static void mergeHeader(Context c, String appKey, JSONObject other) {
    if(null == other) {
      return;
    }
    try {
      JSONObject curHead = getHeader(c, appKey);
      Iterator<String> iter = curHead.keys();
      while(iter.hasNext()) {
        String key = iter.next();
        if(!other.has(key)) {
          other.put(key, curHead.get(key));
        }
      }
    } catch (Throwable e) {
    }
  }

  /**
   * 仅当原值为空且能获取到设备识别码时写入
   */
  public static void putDeviceId(Context c, JSONObject jsonObj, QHDevice.DataType type, String key) {
    try {
      // A non-empty existing value is kept; the device id is fetched only when the key is missing
      // or empty.
      String oldValue = jsonObj.optString(key, null);
      if(!TextUtils.isEmpty(oldValue)) {
        return;
      }

      String value = QHDevice.getDeviceId(c, type);
      // An empty id is not written, so an existing empty entry stays as it is. A null jsonObj,
      // such as a header with no "ext" part, throws and is swallowed.
      if(TextUtils.isEmpty(value)) { // 如果不存在，不应该被替换
        return;
      }

      jsonObj.put(key, value);
    } catch (Exception e) {
    }
  }

  public static void setSessionFlag(Context ctx, boolean isSe) {
    String appKey = CommonUtil.getAppKey(ctx);
    if(!headerCache.containsKey(appKey)) {
      return;
    }
    // Sets "se" to "1" when true and to null when false; isHeaderCompatible compares this field
    // case-sensitively.
    SdkUtils.putExtValue(headerCache.get(appKey), "se", (isSe ? "1" : null));
  }

  public static void putHeaderField(String appKey, String key, Object value) {
    try {
      // Writes into the extension part of the cached header without first checking that an entry
      // exists for appKey; failures are logged.
      SdkUtils.putExtValue(headerCache.get(appKey), key, value);
    } catch (Throwable e) {
      CommonUtil.logErrorWithThrowable("Header", "", e);
    }
  }

  /**
   * Returns false when either header is null, when "k" or "vn" is missing, when any compared field
   * differs, or when any exception occurs. The checks run in order and the first mismatch decides.
   */
  public static boolean isHeaderCompatible(JSONObject oldHead, long oldTimes, JSONObject newHead, long newTimes) {
    try {
      if(oldHead == null || newHead == null) {
        CommonUtil.logDebug("Header", "基础信息为空");
        return false;
      }
      String oldKey = oldHead.getString("k");
      String newKey = newHead.getString("k");
      String oldVersion = oldHead.getString("vn");
      String newVersion = newHead.getString("vn");
      String oldUid = SdkUtils.optJsonString(oldHead, "u", "");
      String newUid = SdkUtils.optJsonString(newHead, "u", "");
      String oldPn = SdkUtils.optJsonString(oldHead, "pa", "");// 包名
      String newPn = SdkUtils.optJsonString(newHead, "pa", "");// 包名
      if(!oldKey.equalsIgnoreCase(newKey)) {
        CommonUtil.logDebug("Header", "appkey有变化");
        return false;
      } else if(!oldVersion.equalsIgnoreCase(newVersion)) {
        CommonUtil.logDebug("Header", "版本已有变化");
        return false;
      } else if(oldTimes > 0 && newTimes > 0) {
        CommonUtil.logDebug("Header", "type已有变化");
        return false;
      } else if(!oldUid.equalsIgnoreCase(newUid)) {
        CommonUtil.logDebug("Header", "UserId已有变化");
        return false;
      } else if(!oldPn.equalsIgnoreCase(newPn)) {
        CommonUtil.logDebug("Header", "PackageName已有变化");
        return false;
      }
      String oldAbt = SdkUtils.getExtString(oldHead, "abt", "");// abtest测试版本
      String oldAb = SdkUtils.getExtString(oldHead, "ab", "");// abtest测试号
      String newAbt = SdkUtils.getExtString(newHead, "abt", "");// abtest测试版本
      String newAb = SdkUtils.getExtString(newHead, "ab", "");// abtest测试号
      // Both A/B values are read from the extension part with "" as the default, so a missing
      // field matches an empty one.
      if(!oldAbt.equalsIgnoreCase(newAbt) || !oldAb.equalsIgnoreCase(newAb)) {
        CommonUtil.logDebug("Header", "ABTest已有变化");
        return false;
      }
      String oldTest = SdkUtils.getExtString(oldHead, "test", "");
      String newTest = SdkUtils.getExtString(newHead, "test", "");
      if(!oldTest.equalsIgnoreCase(newTest)) {
        return false;
      }
      String oldAs = SdkUtils.getExtString(oldHead, "as", "");// 应用签名
      String newAs = SdkUtils.getExtString(newHead, "as", "");// 应用签名
      if(!oldAs.equalsIgnoreCase(newAs)) {
        return false;
      }
      String o_se = SdkUtils.getExtString(oldHead, "se", "");
      String n_se = SdkUtils.getExtString(newHead, "se", "");
      // Unlike the other string checks, this one is case-sensitive.
      if(!o_se.equals(n_se)) {
        CommonUtil.logDebug("Header", "数据写入位置发生变化");
        return false;
      }
    } catch (Throwable error) {
      return false;
    }
    return true;
  }

  public static synchronized JSONObject getHeader(Context context, String appKey) {
    // A null context or appKey returns null; on a cache miss the header is created and stored.
    if(context == null || appKey == null) return null;

    if(!headerCache.containsKey(appKey)) {
      JSONObject header = createHeader(context, appKey);
      headerCache.put(appKey, header);
    }

    JSONObject header = headerCache.get(appKey);
    if(header != null) {
      try {
        // While sync is not ready, device ids are refilled only where they are still empty. "ti"
        // is regenerated on the cached object on every call, so each returned header carries a new
        // id.
        if(!AppConfig.isSyncReady()) {
          JSONObject ext = header.optJSONObject("ext");
          // 动态获取设备识别码
          putDeviceId(context, header, QHDevice.DataType.IMEI, "m1");
          putDeviceId(context, ext, QHDevice.DataType.SerialNo, "sid");
        }
        header.put("ti", CommonUtil.generateUniqueId());
      } catch (Throwable e) {
      }
    }

    try {
      if(StatAgent.reporter != null) {
        String test = StatAgent.reporter.getDeviceId(context);
        // Sets "test" in the extension part from the reporter's device id, or to null when that id
        // is empty.
        SdkUtils.putExtValue(header, "test", TextUtils.isEmpty(test) ? null : test);
      }
    } catch (Throwable e) {
    }

    // 是否需要获取登陆信息
    ConfigFlags flags = GlobalConfig.getLimitItems(context);
    // When bit 6 is set, the user id and login source are reread from stored preferences on each
    // call and written into the cached object.
    if(flags.isEnabled(6)) {
      try {
        String uid = SdkUtils.getStringPref(context, "uid", null);// 用户ID信息
        String u_p = SdkUtils.getStringPref(context, "uid_provider", null);// 用户登录源
        SdkUtils.putJsonValue(header, "u", uid);
        SdkUtils.putJsonValue(header, "account_provider", u_p);
      } catch (Throwable e) {
      }
    }

    try {
      // Returns a parsed copy so callers cannot change the cache; if the copy fails, the cached
      // object itself is returned.
      return new JSONObject(header.toString());
    } catch (Throwable e) {
      CommonUtil.logErrorWithThrowable("Header", "", e);
      return header;
    }
  }
}
