/*
 * Records a page pause on a background thread, after waiting for the app key. It saves the session
 * time and the last-pause marker, makes sure StatAgent is initialized, and adds the page time to
 * the session. It then queues a page record through StatAgent.reportActivity.
 */
package analytics.qdas.core;

import android.content.Context;

import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.SessionManager;
import app.storage.SdkUtils;

public final class PauseReportTask extends DelayedTask {
    public final Context context;
    public final long sessionTime;
    public final String eventName;
    public final long duration;
    public final long startTime;

    @Override
    public final void execute() {
        try {
            SessionManager.saveSessionTime(context, sessionTime);
            SdkUtils.putSingleValue(context, "QH_SDK_sessionID", "session_last_onpause_time", sessionTime);
            final Context context = this.context;
            String eventName = this.eventName;
            long duration = this.duration;
            long sessionTime = this.sessionTime;
            long startTime = this.startTime;
            try {
                // Skips init's lock when already initialized; init itself checks the flag again.
                if (!StatAgent.initialized) {
                    StatAgent.init(context);
                }
                SessionManager.addSessionDuration(context, eventName, startTime, sessionTime);
                // Arguments go by position: this.duration (the constructor's onResumeTime) fills
                // reportActivity's startTime, sessionTime fills its endTime, and this.startTime
                // fills its duration.
                StatAgent.reportActivity(context, eventName, duration, sessionTime, startTime, null, null, LogLevel.VERBOSE);
            } catch (Throwable th) {
                CommonUtil.logErrorWithThrowable("QHStatAgent", "postOnPauseInfo", th);
            }
        } catch (Throwable th) {
            // Only failures in the two session-time writes reach here. They go to onError only
            // when flag 2 of feedbackFlag is set.
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                StatAgent.onError(context, CommonUtil.getStackTraceString(th), "dcsdk");
            }
        }
    }

    public PauseReportTask(Context context, long sessionTime, String eventName, long onResumeTime, long startTime) {
        super(true);
        this.context = context;
        this.sessionTime = sessionTime;
        this.eventName = eventName;
        this.duration = onResumeTime;
        this.startTime = startTime;
    }
}
