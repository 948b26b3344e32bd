/*
 * Sends an app-start report, a type 1 payload carrying the device header, on a shared background
 * executor, guarded by a cross-process file lock named "app_start". onNetworkChanged decides from
 * AppConfig flags, the network state and stored date and interval markers whether to call upload,
 * which queues DelayedTaskImpl. Before sending, the task initializes prefs, global config, the
 * storage cache and ReportSender. A failed send saves the header to the local cache, while a
 * success updates the "b" date and "a" time markers, which onNetworkChanged reads on later events.
 */
package stat.report;

import android.content.Context;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.DelayedTask;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;
import app.device4.FileLockHelper;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.monitor.WatcherManager;
import app.storage.SdkUtils;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class AppStartManager {
  public static boolean initialized = false;
  /**
   * Volatile so the double-checked creation in upload publishes a fully built executor to other
   * threads.
   */
  public static volatile ExecutorService executor;

  private static class DelayedTaskImpl extends DelayedTask {
    private final Context appContext;

    public DelayedTaskImpl(boolean runsOnQueue, Context appContext) {
      super(runsOnQueue);
      this.appContext = appContext;
    }

    @Override
    public void execute() {
      // Declared outside the try so the finally block can release whatever lock was opened,
      // including after an early return.
      FileLockHelper lockHelper = null;
      try {
        SdkUtils.upgradePrefs(appContext);
        GlobalConfig.initialize(appContext);
        if (!SdkUtils.isInitialized()) {
          SdkUtils.initCache(appContext);
        }
        if (!ReportSender.hasProtocols()) {
          ReportSender.init(appContext);
        }
        lockHelper = FileLockHelper.openLock(appContext, "app_start");
        // Another holder of the "app_start" lock means a start report is already in progress, so
        // this run sends nothing.
        if (!lockHelper.tryLock()) {
          CommonUtil.logDebug("AppStartManager", "locked");
          return;
        }
        final JSONObject header = Header.getHeader(appContext, CommonUtil.getAppKey(appContext));
        JSONObject params = new JSONObject();
        params.put("header", header);
        params.put("type", 1);
        CommonUtil.logDebug("AppStartManager", params.toString());
        if (!ReportSender.sendNow(appContext, params)) {
          CommonUtil.logDebug("AppStartManager", "发送失败，加入本地缓存");
          // The header is cached only when the "c" date check fails; the marker is set right after
          // saving, so a repeated failure under the same stored date skips saving.
          if (!SdkUtils.isSameDate(appContext, "c")) {
            SdkUtils.saveReportHeader(appContext, header, 1L, StatAgent.ReportLevel.L5);
            SdkUtils.setCurrentDate(appContext, "c");
          }
        } else {
          // These markers feed onNetworkChanged: the "b" date gates every upload, and the "a" time
          // drives the interval check for states other than -101.
          SdkUtils.setCurrentDate(appContext, "b");
          SdkUtils.recordTime(appContext, "a");
        }
      } catch (Throwable e) {
        // The stack trace is reported through StatAgent only when CommonUtil.isFlagSet finds flag
        // 2 in GlobalConfig.feedbackFlag; the warning is logged either way.
        if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
          StatAgent.onError(appContext, CommonUtil.getStackTraceString(e), "dcsdk");
        }
        CommonUtil.logWarn("AppStartManager", "", e);
      } finally {
        // Errors from unlock or close are swallowed so they cannot replace an exception already
        // thrown in the try block.
        try {
          if (lockHelper != null) {
            lockHelper.unlock();
            lockHelper.close();
          }
        } catch (Exception e) {
          /* ignore */
        }
      }
    }
  }

  public static void upload(Context appContext) {
    CommonUtil.logDebug("AppStartManager", "upload()");
    // The application context is used so the queued task does not keep the caller's Activity or
    // Service alive.
    final Context appContext1 = appContext.getApplicationContext();
    GlobalConfig.initAppContext(appContext1);
    CommonUtil.logDebug("AppStartManager", "后台活跃上传服务已启动");
    Runnable delayedTask = new DelayedTaskImpl(true, appContext1);
    // Double-checked locking creates the executor once, even when several threads upload at the
    // same time.
    if (executor == null) {
      synchronized (AppStartManager.class) {
        if (executor == null) {
          WatcherManager.getInstance(appContext1);
          executor = WatcherManager.wrapExecutor(CommonUtil.createExecutor());
        }
      }
    }
    executor.execute(delayedTask);
  }

  public static void onNetworkChanged(Context context, int networkState) {
    CommonUtil.logDebug("survivalFeedback", "当前网络名称：" + networkState);

    try {
      // Either ready flag being true suppresses the start upload for this event.
      if (AppConfig.isStartupReady()) {
        return;
      }

      if (AppConfig.isSyncReady()) {
        return;
      }
      AppConfig.isDebugMode();

      // For state -101 only the "b" date decides. Any other state also uploads when the "a" time
      // is older than the "timeInterval_BG" pref, which defaults to GlobalConfig.sessionTimeout.
      if (networkState == -101) {
        if (!SdkUtils.isSameDate(context, "b")) {
          upload(context);
        }
      } else if (SdkUtils.checkInterval(context, "a", SdkUtils.getLongPref(null, context, "timeInterval_BG", GlobalConfig.sessionTimeout))
          || !SdkUtils.isSameDate(context, "b")) {
        upload(context);
      }
    } catch (Throwable e) {
      CommonUtil.logWarn("AppStartManager", "", e);
    }
  }
}
