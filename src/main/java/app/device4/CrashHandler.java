/*
 * Handles uncaught exceptions by recording a fatal crash report, limited to a daily count, and
 * then passes the exception on to a previous handler or kills the process. A static crashing flag
 * makes any exception raised after the first one only get logged. A per-day counter in report
 * preferences is reset when the date changes and compared against MaxExceptionCount, whose default
 * is GlobalConfig.sampleBase; the report is built and sent only while the count is below that
 * limit. Whatever happens in between, the handler always finishes by delegating or killing the
 * process.
 */
package app.device4;

import android.content.Context;
import android.os.Process;

import org.json.JSONObject;

import app.storage.SdkUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public String processName;
    public Object stackTrace;
    public long crashTime;
    public Context context;
    /**
     * Static and volatile so the guard covers every thread; it is never reset, so after the first
     * crash later exceptions are only logged.
     */
    public static volatile boolean crashing = false;

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if(crashing) {
            CommonUtil.logErrorWithThrowable("MyCrashHandler",  "re-catched exception", ex);
            return;
        }
        crashing = true;
        CommonUtil.logDebug("qh-threadname", thread.getName());
        // Without any context no report can be built, so the exception is passed on at once.
        if (context == null) {
            if (GlobalConfig.appContext != null) {
                context = GlobalConfig.appContext;
            } else {
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    Process.killProcess(Process.myPid());
                }
                return;
            }
        }
        // Starts false, so an error while counting leaves reporting enabled.
        boolean limitReached = false;
        try {
            // Example with a limit of 3: on the same day a stored count of 3 sets limitReached; on
            // a new day the count is reset to 0, the date is saved, and it is stored as 1.
            boolean samedate = SdkUtils.isSameDate(this.context, "i");

            long times = 0L;
            if (samedate) {
                times = SdkUtils.getLongPref(null,this.context, "TodayException", 0L);
            } else {
                SdkUtils.putReportValue(context, "TodayException", 0L);
                SdkUtils.setCurrentDate(context, "i");
            }
            if (times >= PrefsHelper.getLong(this.context, "MaxExceptionCount", GlobalConfig.sampleBase)) {
                limitReached = true;
            } else {
                SdkUtils.putReportValue(context, "TodayException", times + 1);
            }
        } catch (Throwable t) {
        }

        if (!limitReached) {
            try {
                this.stackTrace = CommonUtil.getStackTraceString(ex);
                this.processName = CommonUtil.getTopActivityName(context);
                this.crashTime = System.currentTimeMillis();
                String logCatContent = null;
                // Logcat output is added only when READ_LOGS is granted; otherwise null goes into
                // the report.
                boolean hasLogsPermission = CommonUtil.checkPermission(context, "android.permission.READ_LOGS");
                if(hasLogsPermission) {
                    logCatContent = CommonUtil.dumpLogcat();
                } else {
                    CommonUtil.logWarn("MyCrashHandler", "not has android.permission.READ_LOGS permission", null);
                }
                JSONObject ret2 = SdkUtils.buildCrashJson(this.stackTrace.toString(), logCatContent, "fatal", processName, crashTime, GlobalConfig.getVersionName());
                CommonUtil.logDebug("QHStatAgent", ret2.toString());
                if (!this.stackTrace.equals("")) {
                    SdkUtils.reportException(this.context, SessionManager.getSessionId(this.context), ret2);
                    // The one-second sleep delays passing on or killing the process after the
                    // report has been handed off.
                    Thread.sleep(1000);
                }
            } catch (Throwable t) {
                CommonUtil.logErrorWithThrowable("Error",  "", t);
            }
        }

        // Reached on every path, including after a failed report.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
