/*
 * Fetches remote control settings over HTTPS and applies them to the SDK. update checks an
 * interval and network availability, records the attempt, sends a GET whose query carries the app
 * key, versions, package name, OS level and an hour count, and hands the body to parse. parse
 * turns the response into a CloudControl whose sections stay null when their key is absent, and
 * update applies only the non-null ones. It copies report settings into GlobalConfig static fields
 * and persists each through SdkUtils.putReportValue, sets sampling rates, uses the flag bits to
 * drop stored record types, and stores interval values before refreshing the cached header.
 */
package sdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.HttpProvider;
import app.device4.PrefsHelper;
import app.storage.SdkUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class CloudControl {

    /**
     * Each section stays null unless parse found its key; configFlags is set whenever the "c"
     * object exists.
     */
    public ConfigFlags configFlags;
    public SamplingConfig samplingConfig;
    public ReportConfig reportConfig;
    public IntervalConfig globalConfig;

	/**
	 * Returns an instance with every section null for an empty body, for "e" or "{}" in any case,
	 * or for JSON without "d". Sections are filled in order, and an exception stops parsing but
	 * keeps the sections already filled, since it is caught only at the end.
	 */
	public static CloudControl parse(Context context, String str){
		CloudControl controlData = new CloudControl();
		try{
			if(TextUtils.isEmpty(str)){
				return controlData;
			}
			if(str.equalsIgnoreCase("e")){
				return controlData;
			}
			if(str.equalsIgnoreCase("{}")){
				return controlData;
			}

			JSONObject jsonObject = new JSONObject(str);
			if(!jsonObject.has("d")){
				return controlData;
			}
			JSONObject jsonData = jsonObject.getJSONObject("d");

			// The version is saved whenever "cv" is present, even when "c" is missing. The
			// previously stored version, which defaults to the current in-memory tag, is compared
			// with the new one, and a "$ccc" event carrying both is reported when they differ. For
			// example, stored "3" and received "4" reports lv=3 and cv=4.
			if(jsonData.has("cv")){
				String value = SdkUtils.getStringPref(context, "ControlVersion", GlobalConfig.defaultTag);
				GlobalConfig.defaultTag = jsonData.optString("cv", "0");
				SdkUtils.putReportValue(context, "ControlVersion", GlobalConfig.defaultTag);
				if(!GlobalConfig.defaultTag.equals(value)){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("lv", value);
					map.put("cv", GlobalConfig.defaultTag);
					StatAgent.reportEventMap(context, "$ccc", map, 1,StatAgent.ReportLevel.L9, StatAgent.ReportPlan.NONE);
				}
			}

			if(!jsonData.has("c")){
				return controlData;
			}
			// A missing "l" gives -1, which ConfigFlags marks unlimited, so update then applies no
			// flag-based filtering.
			JSONObject jsonControl = jsonData.getJSONObject("c");
			// a 暂时不用
			String a =SdkUtils.optJsonString(jsonControl, "a", "");
			// 全局上传控制
			controlData.configFlags = new ConfigFlags(SdkUtils.getLongField(jsonControl, "l", -1L));

            // Without "a", "ea" or "eb" the rates default to 0, 100 and 100.
            if(jsonControl.has("s")){
                // 采样率
                JSONObject jsonSampling = jsonControl.getJSONObject("s");
                SamplingConfig samplingData = new SamplingConfig();
                samplingData.eventSampleRateA = SdkUtils.getLongField(jsonSampling, "a", 0L);
                samplingData.eventSampleRateB = SdkUtils.getLongField(jsonSampling, "ea", 100L);
                samplingData.eventSampleRateC = SdkUtils.getLongField(jsonSampling, "eb", 100L);
                controlData.samplingConfig = samplingData;
            }

			// Each missing key falls back to the default beside it; for example, "BG" falls back
			// to 28800 and "s" to 30000.
			if(jsonControl.has("g")){
				JSONObject jsonGlobalPolicy = jsonControl.getJSONObject("g");
				ReportConfig reportData = new ReportConfig();
				reportData.reportInterval = SdkUtils.getLongField(jsonGlobalPolicy, "r", 1L);
				SdkUtils.getLongField(jsonGlobalPolicy, "G2", 600L).longValue();
				SdkUtils.getLongField(jsonGlobalPolicy, "G3", 300L).longValue();
				SdkUtils.getLongField(jsonGlobalPolicy, "G4", 180L).longValue();

				reportData.bgInterval = SdkUtils.getLongField(jsonGlobalPolicy, "BG", 8*60*60L);
				SdkUtils.getLongField(jsonGlobalPolicy, "W", 60L).longValue();
				reportData.timeIntervalConfig = SdkUtils.getLongField(jsonGlobalPolicy, "t", 1L);
				reportData.continueSessionMillis = SdkUtils.getLongField(jsonGlobalPolicy, "s", 30 * 1000L);
				reportData.packageMaxSize = SdkUtils.getLongField(jsonGlobalPolicy, "p", 5 * 1024L);
				reportData.maxBackupSize = SdkUtils.getLongField(jsonGlobalPolicy, "b", 2 * 1024 * 1024L);
				reportData.minStorageSize = SdkUtils.getLongField(jsonGlobalPolicy, "ms", 50 * 1024 * 1024L);
				reportData.reportToSleepTimes = SdkUtils.getLongField(jsonGlobalPolicy, "rt", 1L);
				reportData.reportProtocol = SdkUtils.getLongField(jsonGlobalPolicy, "rp", 1L);
				reportData.feedback = SdkUtils.getLongField(jsonGlobalPolicy, "fb", 0L);
				reportData.maxExceptionCount = SdkUtils.getLongField(jsonGlobalPolicy, "me", 100L);
				reportData.reportTimerMaxTime = SdkUtils.getLongField(jsonGlobalPolicy, "tm", 30L);
				reportData.maxNativeCrashFileSize = SdkUtils.getLongField(jsonGlobalPolicy, "nfs", 2 * 1024 * 1024L);
				reportData.maxNativeExceptionCount = SdkUtils.getLongField(jsonGlobalPolicy, "mncc", 20L);
				controlData.reportConfig = reportData;
			}

			// Every entry under "t" whose value reads as a long is kept by key.
			if (jsonControl.has("t")) {
				JSONObject jsonInterval = jsonControl.getJSONObject("t");
				controlData.globalConfig = IntervalConfig.fromJson(jsonInterval);
			}

			// The "d" value is a string holding JSON, so it is parsed a second time. Every entry
			// is turned to text before the stored list is touched, so a malformed entry leaves the
			// previous list in place. Once all entries are read, the list is cleared and rewritten
			// only if any entries came, so an empty object leaves it empty.
			if(jsonControl.has("ep")){
				// 事件列表出错时单独记录
				try{
					JSONObject jsonEvents = jsonControl.getJSONObject("ep");
					JSONObject jsonEventInfos = new JSONObject(jsonEvents.getString("d"));
					HashMap<String, Object> eventInfos = new HashMap<String, Object>();
					Iterator<String> keysEvent = jsonEventInfos.keys();
					while(keysEvent.hasNext()){
						String key = keysEvent.next();
						JSONObject jsonEvent = jsonEventInfos.getJSONObject(key);
						eventInfos.put(key, jsonEvent.toString());
					}
					SdkUtils.clearPrefs(context, "SP_EVENTLIST_FILE_NAME");
					if(eventInfos.size() > 0){
						SdkUtils.putPrefsMap(context, "SP_EVENTLIST_FILE_NAME", eventInfos);
					}
				}catch(Throwable e){
					CommonUtil.logErrorWithThrowable(logTag, "ep", e);
				}
			}
		}catch(Throwable e){
			CommonUtil.logErrorWithThrowable(logTag, "", e);
		}
		return controlData;
	}

    /**
     * Values from the "g" object; update copies each into a GlobalConfig field and persists it
     * under its own preference key.
     */
    public static final class ReportConfig {
		public long reportInterval;
        public long bgInterval;

		public long timeIntervalConfig;

		public long continueSessionMillis;
		public long packageMaxSize;
		public long maxBackupSize;
		public long minStorageSize;
		public long reportToSleepTimes;

		public long reportProtocol;
		public long feedback;

		public long maxExceptionCount;
		public long reportTimerMaxTime;
		public long maxNativeCrashFileSize;
		public long maxNativeExceptionCount;
    }

    public static final class IntervalConfig {
        public HashMap<String, Long> values;

        /**
         * An entry whose value cannot be read as a long is logged and skipped, so one bad entry
         * does not drop the others.
         */
        public static IntervalConfig fromJson(JSONObject jsonObject){
            IntervalConfig cfg = new IntervalConfig();
            cfg.values = new HashMap<String,Long> ();

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                try {
                    cfg.values.put(name,jsonObject.getLong(name));
                } catch (Throwable e) {
                    CommonUtil.logErrorWithThrowable(logTag, "", e);
                }
            }
            return cfg;
        }
    }

    /**
     * update applies these as the sampling rates for "activity", "A" and "B", in that order.
     */
    public static final class SamplingConfig{
		public long eventSampleRateA;
		public long eventSampleRateB;
		public long eventSampleRateC;
    }

	static final String logTag = "Control";

	/**
	 * Runs only when the interval has passed and the network is up. A null body, from a non-2xx
	 * status or an error, skips everything after the request, including Header.cacheHeader.
	 */
	public static void update(Context context) {
		CommonUtil.logDebug(logTag, "云控更新：context: " + context);
		try {
			long BG = GlobalConfig.timeInterval;
			// Example: a value of 1 becomes 3600, while 7200 is already at least 3600 and stays as
			// it is.
			if(BG < 60*60) { // 小于一小时的值按小时计，换算为秒
				BG = BG * 60 * 60;
			}
			if(!SdkUtils.checkInterval(context, "g", BG)){
				CommonUtil.logDebug(logTag, "云控更新不满足间隔");
				return;
			}
			if(!CommonUtil.isNetworkAvailable(context)){
				CommonUtil.logDebug(logTag, "云控更新，网络不可用 ");
				return;
			}
			// The attempt is recorded before the request, so it is recorded even when the request
			// then fails.
			SdkUtils.recordTime(context, "g");
			PrefsHelper.remove(context, "EC_Flag");
			PrefsHelper.remove(context, "EC_SendFlag");

			String appVer = CommonUtil.getVersionName(context);
			String sdkVer="0.0";
			String channel="";
			String pkgName = context.getPackageName();
			int osVer = android.os.Build.VERSION.SDK_INT;
			// Dividing milliseconds by 3,600,000 gives whole hours since the epoch, not days;
			// 7,200,000 ms gives 2.
			long day = System.currentTimeMillis() / (1000 * 60 * 60);
			String lv = SdkUtils.getStringPref(context, "ControlVersion", GlobalConfig.defaultTag);
			int imk = 0;
			// dnp is sent as 1 when AppConfig.handler is an HttpProvider, otherwise as 0.
			if(AppConfig.handler instanceof HttpProvider) {
				imk =  1;
			}
			String path = String.format(Locale.getDefault(), "https://stats.example/su/index.php?k=%s&av=%s&slv=%s&sv=%s&be=%s&cv=%s" +
					"&p=%s&os=%d&d=%d&dnp=%d", CommonUtil.getAppKey(context), appVer, "0.0", sdkVer, channel, lv, pkgName, osVer, day, imk);
			String str = httpGet(path);

			CommonUtil.logDebug(logTag, "request url :"+path+" data: "+str);

			if(str != null){

				CommonUtil.logDebug(logTag,"response: "+str);
				CloudControl configData = parse(context, str);
				if(configData.reportConfig != null){
					// The interval is narrowed to int for setReportPolicy.
					StatAgent.setReportPolicy(context,(int)configData.reportConfig.reportInterval);
					GlobalConfig.sessionTimeout = configData.reportConfig.bgInterval;
					SdkUtils.putReportValue(context, "timeInterval_BG", GlobalConfig.sessionTimeout);

					GlobalConfig.timeInterval = configData.reportConfig.timeIntervalConfig;
					SdkUtils.putReportValue(context, "timeInterval_Config", GlobalConfig.timeInterval);
					GlobalConfig.enabledFlag = configData.reportConfig.reportToSleepTimes;
					SdkUtils.putReportValue(context, "reportToSleepTimes", GlobalConfig.enabledFlag);

					GlobalConfig.timeoutMs = configData.reportConfig.continueSessionMillis;
					SdkUtils.putReportValue(context, "ContinueSessionMillis", GlobalConfig.timeoutMs);

					GlobalConfig.packageMaxSize = configData.reportConfig.packageMaxSize;
					SdkUtils.putReportValue(context, "PackageMaxSize", GlobalConfig.packageMaxSize);

					GlobalConfig.maxBackupSize = configData.reportConfig.maxBackupSize;
					SdkUtils.putReportValue(context, "MaxBackupSize", GlobalConfig.maxBackupSize);

					GlobalConfig.minStorageSize = configData.reportConfig.minStorageSize;
					SdkUtils.putReportValue(context, "MinStorageSize", GlobalConfig.minStorageSize);

					GlobalConfig.retryCount = configData.reportConfig.reportProtocol;
					SdkUtils.putReportValue(context, "ReportPortocol", GlobalConfig.retryCount);

					GlobalConfig.feedbackFlag = configData.reportConfig.feedback;
					SdkUtils.putReportValue(context, "Feedback", GlobalConfig.feedbackFlag);

					GlobalConfig.sampleBase = configData.reportConfig.maxExceptionCount;
					SdkUtils.putReportValue(context, "MaxExceptionCount", GlobalConfig.sampleBase);

					GlobalConfig.listCacheSize = configData.reportConfig.reportTimerMaxTime;
					SdkUtils.putReportValue(context, "ReportTimerMaxTime", GlobalConfig.listCacheSize);

					GlobalConfig.backupChunkSize = configData.reportConfig.maxNativeCrashFileSize;
					SdkUtils.putReportValue(context, "MaxNativeCrashFileSzie", GlobalConfig.backupChunkSize);

					GlobalConfig.maxBackupCount = configData.reportConfig.maxNativeExceptionCount;
					SdkUtils.putReportValue(context, "MaxNativeExceptionCount", GlobalConfig.maxBackupCount);
				}
				if(configData.samplingConfig != null){
					GlobalConfig.setSamplingRate(context, "activity", configData.samplingConfig.eventSampleRateA);
					GlobalConfig.setSamplingRate(context, "A", configData.samplingConfig.eventSampleRateB);
					GlobalConfig.setSamplingRate(context, "B", configData.samplingConfig.eventSampleRateC);
					// The rates are set first, so this hit check uses the new activity rate.
					if(!GlobalConfig.isSamplingHit(context, "activity")) { // 未命中采样时移除 activity 数据
						SdkUtils.removeRecordKey(context, CommonUtil.getAppKey(context), "activity");
					}
				}
				// A mask of -1 means unlimited and skips this block; any other value is stored and
				// used to filter headers and to remove stored records whose bit is off.
				if(configData.configFlags != null && !configData.configFlags.unlimited) {

                    GlobalConfig.setLimitItems(context, configData.configFlags.bits);

					SdkUtils.filterReportHeaders(context, CommonUtil.getAppKey(context), configData.configFlags);

					// For example, a mask where isEnabled(16) is false removes the stored "event"
					// records for this app key.
					if(!configData.configFlags.isEnabled(12)) {
						SdkUtils.removeRecordKey(context, CommonUtil.getAppKey(context), "terminate");
					}
					if(!configData.configFlags.isEnabled(11)) {
						SdkUtils.removeRecordKey(context, CommonUtil.getAppKey(context), "activity");
					}
					if(!configData.configFlags.isEnabled(16)) {
						SdkUtils.removeRecordKey(context, CommonUtil.getAppKey(context), "event");
					}
					if(!configData.configFlags.isEnabled(17)) {
						SdkUtils.removeRecordKey(context, CommonUtil.getAppKey(context), "social");
					}

                }

				//更新全局控制
				if(configData.globalConfig != null){
					// Each key is written to the in-memory cache and persisted; keys absent from
					// this response keep whatever value they already had.
					HashMap<String, Long> globalControls = configData.globalConfig.values;
					Set<String> keysTerm = globalControls.keySet();
					Iterator<String> iterTerm = keysTerm.iterator();
					while (iterTerm.hasNext()) {
						String key = iterTerm.next();
						Long value = globalControls.get(key);
						GlobalConfig.intervalCache.put(key, value.longValue());
						SdkUtils.putReportValue(context, key, value.longValue());

						CommonUtil.logDebug("GlobalConfig",key+":"+value);
					}
				}

				// Runs for every non-null response, even one that parse left with all sections
				// null.
				Header.cacheHeader(context);

				CommonUtil.logDebug(logTag, "over");
			}
		} catch (Throwable e) {
			CommonUtil.logErrorWithThrowable(logTag, "", e);
		}
	}

	/**
	 * Returns the body decoded as UTF-8 only for a 2xx status; any other status or any exception
	 * gives null.
	 */
	public static String httpGet(String path){
		String result = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try{
			conn = CommonUtil.openConnection(path, "GET", null, "UTF-8");
			int status = conn.getResponseCode();
			// HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so this accepts 200 through 299.
			if(status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_MULT_CHOICE){
				in = conn.getInputStream();
				if(in != null){
					result = CommonUtil.readStreamToString(in, "UTF-8");
				}
			}
		}catch(Throwable e){
			try{
				CommonUtil.logErrorWithThrowable(logTag, "readFromPath", e);
			}finally{
				try{
					if(in != null){
						in.close();
					}
				}catch (Throwable closeError){}
				// 仅在出错时断开连接
				if(conn != null){
					conn.disconnect();
				}
			}
			return result;
		}
		try{
			if(in != null){
				in.close();
			}
		}catch (Throwable e){}
		return result;
	}


}
