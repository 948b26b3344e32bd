/*
 * Keeps the current analytics session in a preference store. refreshSession starts a new session
 * when the time since the saved session time exceeds the configured timeout, first closing and
 * reporting the previous one, then bumps the total and daily session counters. addSessionDuration
 * and checkLastOnPauseSession update or close the stored session around pause and resume. A
 * one-permit semaphore serializes access to the stored session.
 */
package app.device4;

import android.content.Context;
import android.text.TextUtils;

import analytics.qdas.core.DelayedTask;
import analytics.qdas.core.StatAgent;
import stat.report.ReportSender;
import app.storage.SdkUtils;
import analytics.upload.EventTracker;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * Session管理
 */
public final class SessionManager
{
    /**
     * Every release site checks availablePermits() == 0 before releasing, so the permit count
     * never rises above one.
     */
    public static Semaphore sessionLock = new Semaphore(1);

    /**
     * 获取sessionID
     *
     * @param context 上下文
     * @return 返回sessionID，出错为空
     */
    public static String getSessionId(Context context)
    {
        try
        {
            sessionLock.acquire();
            String sessionID = SdkUtils.getStringFromProvider(context, "QH_SDK_sessionID", "session_id");
            // A missing id and any failure both return "", never null.
            if (null == sessionID)
            {
                return "";
            }
            return sessionID;
        }
        catch (Throwable e)
        {
            // The error is forwarded through StatAgent.onError only when
            // CommonUtil.isFlagSet(feedbackFlag, 2) holds; it is always logged.
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2))
                StatAgent.onError(context, CommonUtil.getStackTraceString(e), "dcsdk");
            CommonUtil.logWarn("Session", "", e);
        }
        finally
        {
            if (sessionLock.availablePermits() == 0)
            {
                sessionLock.release();
            }
        }
        return "";
    }

    /**
     * 刷新session，先记录过去Session,再刷新
     *
     * @param context     上下文
     * @param currentTime 当前时间
     * @return 返回是否生成了新Session
     */
    public static boolean refreshSession(Context context, long currentTime)
    {
        long saveTime = SdkUtils.getLongFromProvider(context, "QH_SDK_sessionID", "session_save_time");
        // Elapsed time since the last saved session time. For example, saved at 1,000,000 and now
        // 1,040,000 gives 40,000 ms: with a 30,000 ms timeout this starts a new session, while
        // 25,000 ms would only reload traffic because it is above 10,000.
        long time = currentTime - saveTime;
        long mTimeoutMs = SdkUtils.getLongPref(null, context, "ContinueSessionMillis", GlobalConfig.timeoutMs);
        CommonUtil.logDebug("Session", "上次会话时间为" + saveTime + ",已经过" + time + "-" + mTimeoutMs);

        // 已经超时，生成sessionID  mTimeoutMs
        if (time > mTimeoutMs)
        {
            try
            {

                // loadSession acquires and releases the single permit itself, so it must run
                // before the acquire below; calling it while holding the permit would block this
                // thread on itself.
                SessionRecord session = loadSession(context);
                sessionLock.acquire();
                CommonUtil.logDebug("Session", "Session已超时" + time + "毫秒，生成新Session，SessionContinueMillis=" + mTimeoutMs);
                if (null != session)
                {
                    if (!TextUtils.isEmpty(session.session))
                    {
                        // The previous session ends at its last recorded pause time if there is
                        // one, otherwise at currentTime.
                        if (session.pauseTime > 0)
                        {
                            session.terminateTime = session.pauseTime;
                        }
                        else
                        {
                            session.terminateTime = currentTime;
                        }
                        session.updateTraffic(context);
                        // The termination record is written and reported only when limit item 12
                        // is enabled; either way the old session is replaced below.
                        if (GlobalConfig.getLimitItems(context).isEnabled(12))
                        {
                            CommonUtil.logDebug("Session", session.toJson(false).toString());
                            SdkUtils.reportTerminate(context, session.toJson(false));
                            if (CommonUtil.isNetworkAvailable(context))
                            {
                                CommonUtil.startReportIfAllowed(context, true);
                            }
                            else
                            {
                                // 记录
                                CommonUtil.logDebug("Session", session.toString());
                            }
                        }
                    }
                    session = null;
                }

                CommonUtil.logDebug("Session", "generateSeesion: currentTime: " + currentTime);
                // 生成新Session
                String mAppKey = CommonUtil.getAppKey(context);
                String mM2 = CommonUtil.getM2(context);
                session = new SessionRecord(context, currentTime);
                // The new id is an MD5 of app key, M2 and start time, so it is fully determined by
                // those three values.
                session.session = SdkUtils.md5(mAppKey + mM2 + currentTime);
                final String sessionID = session.session;
                final HashMap<String, Object> pairs = new HashMap<String, Object>();
                pairs.put("session_json", session.toString());
                pairs.put("session_id", sessionID);
                // session_json and session_id are stored together in one map call, and the save
                // time is updated right after.
                SdkUtils.putPrefsMap(context, "QH_SDK_sessionID", pairs);

                // 更新session保存时间
                saveSessionTime(context, currentTime);
            }
            catch (Throwable e)
            {
                // On failure the permit is released and false returned, so the counters below are
                // not incremented.
                try
                {
                    if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2))
                        StatAgent.onError(context, CommonUtil.getStackTraceString(e), "dcsdk");
                    CommonUtil.logWarn("Session", "", e);
                }
                finally
                {
                    if (sessionLock.availablePermits() == 0) sessionLock.release();
                }
                return false;
            }

            // Session刷新完成 累加总Session
            try
            {
                // This runs with the permit still held and releases it at the end; exceptions here
                // are swallowed and the method still returns true.
                ReportSender.enabled = true;
                long sumSession = SdkUtils.getLongFromProvider(context, "QH_SDK_sessionID", "TotalSession");
                long dailySession = SdkUtils.getLongFromProvider(context, "QH_SDK_sessionID", "TodaySession");
                sumSession += 1L;
                // The daily count restarts at 1 on the first session of a new date, as tracked by
                // the "f" date marker. For example, Total goes 41 → 42 while Today goes from 5 to
                // 1.
                if (!SdkUtils.isSameDate(context, "f"))
                {
                    dailySession = 1L;
                    SdkUtils.setCurrentDate(context, "f");
                }
                else
                {
                    dailySession += 1L;
                }
                final HashMap<String, Object> pairs1 = new HashMap<String, Object>();
                pairs1.put("TotalSession", sumSession);
                pairs1.put("TodaySession", dailySession);
                // Both counters are also mirrored into the header store under "ls" and "ts" for
                // the app key.
                SdkUtils.putPrefsMap(context, "QH_SDK_sessionID", pairs1);
                //状态头保存每日新建Session个数 累计总Session
                Header.putHeaderValue(context, CommonUtil.getAppKey(context), "ls", sumSession);
                Header.putHeaderValue(context, CommonUtil.getAppKey(context), "ts", dailySession);
            }
            catch (Throwable e)
            {

            }
            if (sessionLock.availablePermits() == 0) sessionLock.release();
            return true;
        }
        // 未超时但已超过10秒，则重新记录流量
        else if (time > 10000)
        {
            // Between 10 s and the timeout the session continues and only its traffic baseline is
            // reloaded; at 10 s or less nothing is done. Both paths return false.
            CommonUtil.logDebug("Session", "Session已重新记录当前流量，time=" + time);
            SessionRecord session = loadSession(context);
            if (null != session)
            {
                if (!TextUtils.isEmpty(session.session))
                {
                    session.loadBaseline(context);
                }
            }
            session = null;
        }
        return false;
    }

    /**
     * 加载session
     *
     * @param context 上下文
     * @return SessionRecord session对象，出错为空
     */
    public static SessionRecord loadSession(Context context)
    {
        try
        {
            sessionLock.acquire();
            String json = SdkUtils.getStringFromProvider(context, "QH_SDK_sessionID", "session_json");
            // Returns null when nothing is stored or when reading or building the record throws;
            // the exception is logged.
            if (null == json)
            {
                return null;
            }
            final SessionRecord session = new SessionRecord(context, json);
            return session;
        }
        catch (Throwable e)
        {
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2))
                StatAgent.onError(context, CommonUtil.getStackTraceString(e), "dcsdk");
            CommonUtil.logWarn("Session", "", e);
        }
        finally
        {
            if (sessionLock.availablePermits() == 0) sessionLock.release();
        }
        return null;
    }

    /**
     * 添加session time
     *
     * @param context   上下文
     * @param classname 页面类名
     * @param interval  页面停留时长
     * @param milliTime 暂停时间
     */
    public static void addSessionDuration(Context context, String classname, long interval, long milliTime)
    {
        // Does nothing when no session is stored.
        SessionRecord session = loadSession(context);
        if (null == session)
            return;
        // This pause time becomes the session's end time if it later times out; refreshSession and
        // checkLastOnPauseSession both read it.
        session.pauseTime = milliTime;
        // Per-activity time accumulates: an existing 3000 plus an interval of 2000 stores 5000 for
        // that class name.
        if (session.activityDurations.containsKey(classname))
        {
            session.activityDurations.put(classname, session.activityDurations.get(classname) + interval);
        }
        else
        {
            session.activityDurations.put(classname, interval);
        }
        session.updateTraffic(context);
        // 向存储文件同步数据
        SdkUtils.putSingleValue(context, "QH_SDK_sessionID", "session_json", session.toString());
        CommonUtil.logDebug("Session", ("onPause" + session.toString()));
    }

    /**
     * session保存时间
     *
     * @param context     上下文
     * @param currentTime 当前时间
     */
    public static void saveSessionTime(Context context, long currentTime)
    {
        CommonUtil.logDebug("Session", "saveSessionTime: currentTime: " + currentTime);

        // refreshSession measures its timeout against this timestamp; a failure to store it is
        // logged and otherwise ignored.
        try
        {
            SdkUtils.putSingleValue(context, "QH_SDK_sessionID", "session_save_time", currentTime);
            CommonUtil.logDebug("Session", "更新会话时间为" + currentTime);
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("Session", "", e);
            return;
        }
    }

    /**
     * 处理最后一次onPause，超时则结束并上报上次Session
     *
     * @param appContext 上下文
     * @param resumeTime 恢复时间
     */
    public static void checkLastOnPauseSession(final Context appContext, final long resumeTime)
    {
        CommonUtil.logDebug("Session", "checkLastOnPauseSession: resumeTime: " + resumeTime);

        // The check runs on the tracker's executor, so the caller returns at once; the cache and
        // report protocols are initialized inside the task if that has not happened yet.
        DelayedTask task = new DelayedTask(true)
        {
            @Override
            public final void execute()
            {
                try
                {
                    if (!SdkUtils.isInitialized())
                    {
                        SdkUtils.initCache(appContext);
                    }
                    if (!ReportSender.hasProtocols())
                    {
                        ReportSender.init(appContext);
                    }
                    long lastOnPauseTime = SdkUtils.getLongFromProvider(appContext, "QH_SDK_sessionID", "session_last_onpause_time");

                    CommonUtil.logDebug("CommonUtil", "lastOnPauseTime的值：---> " + lastOnPauseTime);
                    // A last-pause time of 0 or less means no pending pause; it is reset to 0
                    // below once a session is closed.
                    if (lastOnPauseTime <= 0)
                    {
                        return;
                    }
                    // 超时未返回,统计pauseTime
                    if (System.currentTimeMillis() - lastOnPauseTime > SdkUtils.getLongPref(null, appContext, "ContinueSessionMillis", GlobalConfig.timeoutMs))
                    {
                        // The old session is closed only when more than the session timeout has
                        // passed since the last pause. Its end time is its own pause time if one
                        // is set, otherwise resumeTime.
                        SessionRecord session = loadSession(appContext);
                        if (null != session)
                        {
                            if (!TextUtils.isEmpty(session.session))
                            {
                                if (session.pauseTime > 0)
                                {
                                    session.terminateTime = session.pauseTime;
                                }
                                else
                                {
                                    session.terminateTime = resumeTime;
                                }

                                session.updateTraffic(appContext);
                                // The pause marker is cleared before reporting, so a later run
                                // returns early at the check above.
                                SdkUtils.putSingleValue(appContext, "QH_SDK_sessionID", "session_last_onpause_time", 0L);
                                if (GlobalConfig.getLimitItems(appContext).isEnabled(12))
                                {
                                    CommonUtil.logDebug("Session", session.toJson(false).toString());
                                    SdkUtils.reportTerminate(appContext, session.toJson(false));
                                    if (CommonUtil.isNetworkAvailable(appContext))
                                    {
                                        // 有网则立刻传输
                                        CommonUtil.startReportIfAllowed(appContext, true);
                                    }
                                    else
                                    {
                                        CommonUtil.startReportIfAllowed(appContext, false);
                                        CommonUtil.logDebug("Session", session.toString());
                                    }
                                }
                                // Unlike refreshSession, this path only removes the stored
                                // session; it does not create a new one.
                                SdkUtils.putSingleValue(appContext, "QH_SDK_sessionID", "session_json", null);
                            }
                            session = null;
                        }
                    }
                }
                catch (Throwable e)
                {
                    // Only a fixed message is logged; the exception itself is dropped.
                    CommonUtil.logError("Session", "checkLastOnPauseSession");
                }
            }
        };

        EventTracker.getExecutor(appContext).execute(task);
    }
}
