/*
 * Static entry point of the analytics SDK. init runs once per process: it binds the application
 * context, registers network listeners and queues the remaining startup on EventTracker's
 * executor. Session, page, event and error calls mostly wrap their work in DelayedTask instances
 * on that executor, so callers return at once. The static fields carry session and upload state
 * shared with StatAgentListener and PauseReportTask. onResume sets resumeTime, reportSession sets
 * uploadFailed when offline, and the listener retries uploads from those flags. Internal failures
 * are logged or forwarded to onError, which caps SDK-level reports.
 */
package analytics.qdas.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import analytics.upload.AdvEventManager;
import analytics.upload.AppActiveManager;
import analytics.upload.DailyUploadManager;
import analytics.upload.EventTracker;
import app.device.DeviceUtils;
import app.device3.DeviceInfoProvider;
import app.device4.CommonUtil;
import app.device4.ConnectivityMonitor;
import app.device4.CrashHandler;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.PrefsHelper;
import app.device4.SessionManager;
import app.storage.SdkUtils;
import app.storage.StorageConfig;
import sdk.core.config.CloudControl;
import stat.report.AppStartManager;
import stat.report.ConnectionCallback;
import stat.report.ReportSender;
import upload.timer.UploadTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StatAgent {
    public static String sessionId;
    public static long pendingTime;
    public static long lastUploadTime;
    /**
     * Session start time handed to onResume.
     */
    public static long sessionTime;
    /**
     * Wall-clock time of the latest onResume. It is read later by the resume task's reportSession
     * call, by reportEvent, and by StatAgentListener for the last-pause check.
     */
    public static long resumeTime;
    public static String lastError;
    public static boolean debugMode;
    /**
     * Set at the end of init even when setup threw, so setup runs at most once per process.
     */
    public static boolean initialized;
    /**
     * Filled by CrashHandlerTask once its handler is installed.
     */
    public static CrashHandler crashHandler;
    public static String reportUrl;
    /**
     * True after reportSession found no network. StatAgentListener then starts an immediate upload
     * on a later connectivity or screen-on callback, when its date checks allow.
     */
    public static boolean uploadFailed;
    /**
     * Set by StatAgentListener around its immediate upload, so an overlapping callback skips
     * starting a second one.
     */
    public static boolean uploading;
    public static DeviceInfoProvider reporter;

    /**
     * Records a session start when SessionManager decides one is due: stores the header JSON as an L5
     * event, then uploads at once if the network is up, otherwise marks the upload as failed so a
     * later connectivity change retries it.
     */
    public static void reportSession(Context context, long currentTimeMillis) {
        init(context);
        // refreshSession decides whether a new session is due; when it is not, nothing is stored
        // or sent.
        Boolean decideSessionMaybe = SessionManager.refreshSession(context, currentTimeMillis);
        if (decideSessionMaybe) {
            // Stamps the "h" date marker that StatAgentListener compares against before uploading
            // pending data.
            SdkUtils.setCurrentDate(context, "h");
            JSONObject jsonObject = Header.getHeader(context, CommonUtil.getAppKey(context));
            CommonUtil.logDebug("QHStatAgent", jsonObject.toString());
            // Inside this branch the flag is already true, so the header is always saved with
            // level 3.
            long level = 0;
            if (decideSessionMaybe) {
                level = 3;
            }
            SdkUtils.saveReportHeader(context, jsonObject, level, ReportLevel.L5);
            if (CommonUtil.isNetworkAvailable(context)) {
                CommonUtil.startReportIfAllowed(context, decideSessionMaybe);
            } else {
                CommonUtil.logDebug("clientData", jsonObject.toString());
                StatAgent.setUploadFailed(true);
            }
        }
    }

    public static synchronized void init(Context context) {
        // The synchronized method already holds this same monitor, so the block re-enters it;
        // together they guard the initialized check.
        synchronized (StatAgent.class) {
            CommonUtil.logDebug("QHStatAgent", "init");
            if (!initialized) {
                Context applicationContext;
                try {
                    // Falls back to the given context if getApplicationContext fails.
                    applicationContext = context.getApplicationContext();
                } catch (Throwable th) {
                    applicationContext = context;
                }
                try {
                    MultiprocessSharedPreferences.l.b(applicationContext);
                    GlobalConfig.initAppContext(applicationContext);
                    AppConfig.isEnabled();
                    try {
                        // A fresh random token is set before the app-active upload that follows.
                        AppActiveManager.sessionToken = UUID.randomUUID().toString();
                        AppActiveManager.appContext = applicationContext;
                        AppActiveManager.uploadAppActive(applicationContext);
                    } catch (Throwable th) {
                        CommonUtil.logErrorWithThrowable("AppActiveManager", "init", th);
                    }
                    // The survival listener is registered synchronously, before the queued startup
                    // work below.
                    initSurvival(applicationContext);
                    final Context appContext = applicationContext;
                    // The rest of setup runs later on the executor without waiting for the app
                    // key, so a missing key or channel only produces log messages.
                    DelayedTask startTask = new DelayedTask(false) {
                        @Override
                        public final void execute() {
                            try {
                                SdkUtils.upgradePrefs(appContext);
                                ReportSender.init(appContext);
                                Context listenerContext = appContext;
                                try {
                                    CommonUtil.logDebug("QHStatAgent", "startListener");
                                    ConnectivityMonitor.addListener(listenerContext, new StatAgentListener(listenerContext));
                                } catch (Throwable th) {
                                    CommonUtil.logErrorWithThrowable("QHStatAgent", "startListener", th);
                                }
                                GlobalConfig.initialize(appContext);
                                DeviceUtils.initNativeCrash(appContext);
                                // Cloud configuration is refreshed only when neither startup nor
                                // sync readiness is set.
                                if (!AppConfig.isStartupReady() && !AppConfig.isSyncReady()) {
                                    CloudControl.update(appContext);
                                }
                                if (TextUtils.isEmpty(CommonUtil.getAppKey(appContext))) {
                                    CommonUtil.logError("QHStatAgent", "Qdas SDK error appkey=null  please set appkey");
                                }
                                if (TextUtils.isEmpty(CommonUtil.getChannel(appContext))) {
                                    CommonUtil.logWarn("QHStatAgent", "Qdas SDK error channel=null  please set channel", null);
                                }
                                DailyUploadManager.init(appContext);
                            } catch (Throwable th) {
                            }
                        }
                    };
                    EventTracker.getExecutor(applicationContext).execute(startTask);
                } catch (Throwable th) {
                    // Setup failures reach onError only when flag 2 of feedbackFlag is set; they
                    // are always logged.
                    if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                        onError(context, CommonUtil.getStackTraceString(th), "dcsdk");
                    }
                    CommonUtil.logErrorWithThrowable("QHStatAgent", "", th);
                }
                initialized = true;
            }
        }
    }

    @SuppressLint({"InlinedApi"})
    public static void setReportPolicy(Context context, int model) {
        CommonUtil.logDebug("QHStatAgent", "setDefaultReportPolicy: context: " + context + " reportModel: " + model);
        try {
            init(context);
            Context appContext = GlobalConfig.getContext(context);
            CommonUtil.logDebug("reportType", String.valueOf(model));
            // Only models 0 and 1 are acted on; any other value is ignored and not stored.
            // Example: with stored policy 0, model 1 starts a report and then stores 1. Model 0
            // over a stored 1 stops the upload timer first. An equal value only rewrites the
            // preference.
            if (model == 0 || model == 1) {
                if (model == 1 && CommonUtil.getReportPolicy(appContext) == 0) {
                    CommonUtil.startReportIfAllowed(appContext, false);
                } else if (model == 0 && CommonUtil.getReportPolicy(appContext) == 1) {
                    UploadTimer.getInstance(appContext).stop();
                }
                SdkUtils.putReportValue(appContext, "local_report_policy", (long) model);
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "setDefaultReportPolicy", th);
        }
    }

    @Deprecated
    public static void initSurvival(Context context) {
        CommonUtil.logDebug("QHStatAgent", "survivalFeedback context: " + context);
        try {
            Context appContext = GlobalConfig.getContext(context);
            // AppStartManager.initialized, checked under its class lock, lets only the first call
            // report the network type and register the ConnectionCallback listener.
            synchronized (AppStartManager.class) {
                if (!AppStartManager.initialized) {
                    AppStartManager.initialized = true;
                    AppStartManager.onNetworkChanged(appContext, CommonUtil.getNetworkType(appContext));
                    ConnectivityMonitor.addListener(appContext, new ConnectionCallback(appContext));
                }
            }
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "survivalFeedback", th);
        }
    }

    public static void reportActivity(Context context, String pageName, long startTime, long endTime, long duration, String refer, String extraInfo, LogLevel level) {
        // The task waits for the app key. The parameters are captured by the anonymous task and
        // read only when it runs on the executor.
        DelayedTask activityTask = new DelayedTask(true) {
            @Override
            public final void execute() {
                StorageConfig storeActivity;
                try {
                    if (!StatAgent.initialized) {
                        StatAgent.init(context);
                    }
                    // A page is stored only when limit item 11 is enabled and the "activity"
                    // sampling hits; otherwise only the two logs below run.
                    if (GlobalConfig.getLimitItems(context).isEnabled(11) && GlobalConfig.isSamplingHit(context, "activity")) {
                        // The level name comes from the "DataUploadLevelPage" preference, default
                        // "L5". A name that is no ReportLevel constant makes valueOf throw, and
                        // the catch below handles it.
                        String levelName = PrefsHelper.getString(context, "DataUploadLevelPage", "L5");
                        JSONObject pageJson = SdkUtils.buildPageJson(pageName, startTime, endTime, duration, refer, extraInfo, level);
                        CommonUtil.logDebug("QHStatAgent", pageJson.toString());
                        String currentSessionId = SessionManager.getSessionId(context);
                        ReportLevel reportLevel = ReportLevel.valueOf(levelName);
                        // The cache is created lazily on the first page record; it must be a
                        // StorageConfig or the cast fails.
                        if (SdkUtils.reportCache == null) {
                            SdkUtils.initCache(context);
                        }
                        String appKey = CommonUtil.getAppKey(context);
                        storeActivity = (StorageConfig) SdkUtils.reportCache;

                        storeActivity.saveRecord(context, appKey, "activity", currentSessionId, pageJson, reportLevel);
                        SdkUtils.applyReportPolicy(context);
                        AppConfig.isDebugMode();
                        // Returning here skips the not-enabled logs below.
                        return;
                    }
                    CommonUtil.logWarn("QHStatAgent", "Qdas SDK \u6ca1\u6709\u5f00\u901a'\u9875\u9762\u8bbf\u95ee\u8def\u5f84'\u6743\u9650\u6216\u8005\u8bbe\u7f6e\u4e86'\u91c7\u6837'\uff0c\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u6570\u636e\u4e2d\u5fc3", null);
                    CommonUtil.logDebug("QHStatAgent", "ActivityFlag:" + GlobalConfig.getLimitItems(context).isEnabled(11) + ",shouldReport:" + GlobalConfig.isSamplingHit(context, "activity"));
                } catch (Exception e) {
                    if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                        StatAgent.onError(context, CommonUtil.getStackTraceString(e), "dcsdk");
                    }
                    CommonUtil.logErrorWithThrowable("QHStatAgent", "", e);
                }
            }
        };
        EventTracker.getExecutor(context).execute(activityTask);
    }

    public static void postErrorInfo(Context context, String errorInfo, String level) {
        try {
            init(context);
            // Errors with level "dcsdk" (in any case) are counted in GlobalConfig.pendingCount.
            // With the count at 3, a fourth such error returns before anything is built. Other
            // levels are neither counted nor capped.
            if (level != null && level.equalsIgnoreCase("dcsdk")) {
                if (GlobalConfig.pendingCount >= 3) {
                    return;
                }
                GlobalConfig.pendingCount++;
            }
            JSONObject crashJson = SdkUtils.buildCrashJson(
                    errorInfo, null, level,
                    CommonUtil.getContextClassName(context),
                    System.currentTimeMillis(),
                    GlobalConfig.getVersionName());
            CommonUtil.logDebug("QHStatAgent", crashJson.toString());
            Context appContext = GlobalConfig.getContext(context);
            SdkUtils.reportException(
                        appContext,
                        SessionManager.getSessionId(appContext),
                        crashJson);
            AppConfig.isDebugMode();
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "postErrorInfo", th);
        }
    }

    public static void reportEvent(Context context, String eventName, String label, Map<String, String> map, int ack, ReportLevel level, ReportPlan plan, String extraInfo, LogLevel logLevel) {
        try {
            Context appContext = GlobalConfig.getContext(context);
            // Runs on the caller's thread, before the event is queued.
            SessionManager.checkLastOnPauseSession(appContext, resumeTime);
            HashMap<String, Object> hashMap = new HashMap<>();
            final Map<String, Object> attributes = hashMap;
            // Entries are copied now, so later changes to map do not reach the queued task. A null
            // or empty map gives empty attributes.
            if (map != null && map.size() > 0) {
                hashMap.putAll(map);
            }
            DelayedTask eventTask = new DelayedTask(false) {
                @Override
                public final void execute() {
                    // The caller's level is the default, kept when the event has no control-list
                    // entry or its setting cannot be parsed.
                    ReportLevel eventLevel = level;
                    try {
                        String eventSetting = SdkUtils.getStringFromProvider(appContext, "SP_EVENTLIST_FILE_NAME", eventName);
                        if (TextUtils.isEmpty(eventSetting)) {
                            CommonUtil.logDebug("QHStatAgent", "onEvent eventName is not in control eventList eventName: " + eventName);
                        } else {
                            JSONObject settingJson = new JSONObject(eventSetting);
                            // Key "t" triggers an ad-event upload. Key "l" overrides the level
                            // only for 5 (L5) or 9 (L9); any other number keeps the caller's
                            // level.
                            if (settingJson.has("t")) {
                                AdvEventManager.uploadAdEvent(appContext, eventName);
                            }
                            if (settingJson.has("l")) {
                                int levelValue = settingJson.getInt("l");
                                if (levelValue == 5) {
                                    eventLevel = ReportLevel.L5;
                                } else if (levelValue == 9) {
                                    eventLevel = ReportLevel.L9;
                                }
                            }
                        }
                    } catch (Throwable th) {
                    }
                    // Reached whether or not the control-list lookup succeeded.
                    EventTracker.onEvent(appContext, eventName, label, attributes, ack, eventLevel, plan, (String) null, (LogLevel) null);
                }
            };
            EventTracker.getExecutor(appContext).execute(eventTask);
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "onEvent", th);
        }
    }

    public static void onResume(Context context, String sessionName, long currentTimeMillis) {
        try {
            // The statics are updated synchronously, so reportEvent and the listener see the new
            // resume time before the queued task runs.
            resumeTime = System.currentTimeMillis();
            sessionTime = currentTimeMillis;
            sessionId = sessionName;
            CommonUtil.logDebug("Session", "onResume------->" + sessionId);
            DelayedTask resumeTask = new DelayedTask(true) {
                @Override
                public final void execute() {
                    try {
                        // Clears the last-pause time to 0 before the session check.
                        SdkUtils.putSingleValue(context, "QH_SDK_sessionID", "session_last_onpause_time", 0L);
                        // Reads the static resumeTime when the task runs, so an onResume that
                        // arrives before then supplies its newer time.
                        StatAgent.reportSession(context, resumeTime);
                    } catch (Throwable th) {
                        if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                            StatAgent.onError(context, CommonUtil.getStackTraceString(th), "dcsdk");
                        }
                    }
                }
            };
            EventTracker.getExecutor(context).execute(resumeTask);
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "", th);
        }
    }

    public static void onError(Context context, String error, String level) {
        CommonUtil.logDebug("QHStatAgent", "onError: context: " + context + " error: " + error + " level: " + level);
        try {
            Context appContext = GlobalConfig.getContext(context);
            // Waits for the app key, then goes through postErrorInfo, so "dcsdk" errors are
            // subject to its cap of three.
            DelayedTask errorTask = new DelayedTask(true) {
                @Override
                public final void execute() {
                    try {
                        StatAgent.postErrorInfo(appContext, error, level);
                    } catch (Throwable th) {
                        CommonUtil.logErrorWithThrowable("QHStatAgent", "", th);
                    }
                }
            };
            EventTracker.getExecutor(appContext).execute(errorTask);
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("QHStatAgent", "onError", th);
        }
    }

    /**
     * Label-only form of reportEvent; reportEventMap below passes a map and no label.
     */
    public static void reportEventLabel(Context context, String eventId, String label, int ack, ReportLevel level, ReportPlan plan) {
        CommonUtil.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " label: " + label + " acc: " + ack + " level: " + level + " plan: " + plan);
        reportEvent(context, eventId, label, null, ack, level, plan, null, null);
    }

    public static void reportEventMap(Context context, String eventId, Map<String, String> map, int ack, ReportLevel level, ReportPlan plan) {
        CommonUtil.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " map: " + map + " acc: " + ack + " level: " + level + " plan: " + plan);
        reportEvent(context, eventId, null, map, ack, level, plan, null, null);
    }

    /**
     * L5 and L9 are the levels an event's control-list setting can select, and L5 is the default
     * page level.
     */
    public enum ReportLevel {
        L1,
        L5,
        L9;

        ReportLevel() {
        }
    }

    public enum ReportPlan {
        A,
        B,
        NONE;

        ReportPlan() {
        }
    }

    /**
     * Only the flag changes here; the retry itself happens in StatAgentListener.
     */
    public static void setUploadFailed(boolean isUploadFailed) {
        CommonUtil.logDebug("QHStatAgent", "setUploadFailed isUploadFailed: " + isUploadFailed);
        uploadFailed = isUploadFailed;
    }
}
