/*
 * Records one custom analytics event: it initializes the agent, loads the sampling policy for the
 * given plan, checks whether custom events are permitted or the event name starts with "$", then
 * builds the event JSON and hands it to SdkUtils. For level L9 it also forces an immediate upload.
 * Failures inside the try block are logged and optionally fed back, and never reach the caller.
 * getExecutor lazily builds one shared single-thread executor, wrapped by the task monitor when
 * monitoring is on.
 */
package analytics.upload;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.LogLevel;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.monitor.WatcherManager;
import app.storage.SdkUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class EventTracker {

    public static ThreadLocal<Bundle> threadBundle = new ThreadLocal<>();


    /**
     * reportLevel.name() is read before the try block, so a null reportLevel throws to the caller;
     * every later failure is caught below.
     */
    public static void onEvent(Context context, String param, String extras, Map<String, Object> properties, int priority, StatAgent.ReportLevel reportLevel, StatAgent.ReportPlan samplingPlan, String eventId, LogLevel reportEventLevel) {
        //log
        CommonUtil.logDebug("Event", "onEvent:" + param + ",DataUploadLevel:" + reportLevel.name());

        StatAgent.init(context);
        //调用来源判断
        Context appContext = GlobalConfig.getContext(context);
        boolean calledFromActivity = context instanceof Activity;
        boolean calledFromService = context instanceof Service;
        // The stack is captured only when the context is neither an Activity nor a Service. It is
        // later scanned to decide whether the call came from a service, while a Service context
        // sets that flag directly.
        StackTraceElement[] stack = (calledFromActivity || calledFromService) ? null : Thread.currentThread().getStackTrace();

        // The timestamp is taken once, before sampling, so the event JSON carries the call time
        // rather than the build time.
        final long current = System.currentTimeMillis();
        try {
            //采样判断
            CommonUtil.loadSamplingPolicy(context, samplingPlan.name());
            // An event goes through when limit item 16 is enabled for the app or its name starts
            // with "$". Otherwise a warning is logged and nothing is recorded.
            if (GlobalConfig.getLimitItems(appContext).isEnabled(16) || param.startsWith("$")) {

                //调用采样
                boolean shouldReport = GlobalConfig.isSamplingHit(appContext, samplingPlan.name());
                // A sampling miss ends the call before any JSON is built or stored.
                if (!shouldReport) {
                    CommonUtil.logWarn("Event", "Qdas SDK  '自定义事件'设置了'采样'，如有问题，请联系数据中心", null);
                    return;
                }
                //打log
                CommonUtil.logDebug("Event", "SamplingPlan:" + samplingPlan.name() + ",shouldReport:" + shouldReport);
                //设置调用方式
                Header.setSessionFlag(appContext, calledFromService || CommonUtil.isCalledFromService(stack, StatAgent.class.getName(), "onEvent"));
                //调用-生产数据
                JSONObject s = SdkUtils.buildEventJson(appContext, param, extras, properties, priority, eventId, reportEventLevel, current);
                // The event is stored with the literal level L5 whatever reportLevel the caller
                // passed; reportLevel only decides below whether an upload is forced.
                SdkUtils.reportEvent(appContext, s, true, StatAgent.ReportLevel.L5);
            } else {
                CommonUtil.logWarn("Event", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }


            //触发上报
            if (reportLevel != StatAgent.ReportLevel.L9) {
                AppConfig.isDebugMode();
            } else {
                // For L9, the upload flag is written under the SdkUtils class lock and then an
                // upload is started. Other levels take no upload action here.
                synchronized (SdkUtils.class) {
                    SdkUtils.putReportValue(appContext, "KEY_SP_NEED_UPLOAD_IMMEDIATELY", "L9");
                }
                CommonUtil.startReportIfAllowed(appContext, true);
            }
        } catch (Throwable t) {
            // The inner try keeps a failure while reporting the error from escaping onEvent.
            try {
                // Error feedback is sent only when CommonUtil.isFlagSet reports flag 2 on
                // feedbackFlag; the local log is written in either case.
                if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                    StatAgent.onError(appContext, CommonUtil.getStackTraceString(t), "dcsdk");
                }

                CommonUtil.logErrorWithThrowable("Event", "", t);
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Volatile so that the double-checked locking in getExecutor publishes a fully built instance
     * to other threads.
     */
    public static volatile ExecutorService sExecutor;
    public static ExecutorService getExecutor(Context context) {
        if (sExecutor == null) {
            synchronized (EventTracker.class) {
                if (sExecutor == null) {
                    // getInstance is called for its side effect: unless background mode is on,
                    // building the manager sets WatcherManager.watcherMonitor, without which
                    // wrapExecutor returns the plain executor.
                    WatcherManager watcherManager = WatcherManager.getInstance(context);
                    ExecutorService innerExecutor = Executors.newSingleThreadExecutor();
                    // Decided once: later calls return this same proxy or plain executor even if
                    // the monitoring state changes afterwards.
                    sExecutor=WatcherManager.wrapExecutor(innerExecutor);
                }
            }
        }
        return sExecutor;
    }
}
