/*
 * Base activity that gives Lollipop and later versions a transparent status bar. It reports each
 * resume and pause to qdas, UMeng and StatAgent page tracking under the activity's simple class
 * name. onResume reports the page start and onPause the page end with the same name, so
 * onPageEnd's id check matches.
 */
package app.stats.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.stats.StatAgent;

import com.umeng.analytics.MobclickAgent;

import analytics.qdas.core.PauseReportTask;
import analytics.upload.EventTracker;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;

public class StatActivity extends FragmentActivity {
    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!(ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 实现沉浸式的全屏模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent mode is cleared and bar-background drawing enabled because the status
            // bar color only takes effect with that flag set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //清除透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //需要设置这个才能设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);  //设置透明
            // Only a content child that already exists when this runs is made to draw under the
            // status bar.
            View contentChild = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (contentChild != null) {
                ViewCompat.setFitsSystemWindows(contentChild, false);
                ViewCompat.requestApplyInsets(contentChild);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtil.logDebug("QHStatAgent", "onResume: context: ".concat(String.valueOf(this)));
        try {
            // Resume time is recorded in elapsed realtime, so device clock changes do not affect
            // the durations measured in onPause.
            analytics.qdas.core.StatAgent.onResume(GlobalConfig.getContext(this), getClass().getSimpleName(), SystemClock.elapsedRealtime());
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "onResume", th);
        }
        MobclickAgent.onResume(this);
        StatAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtil.logDebug("QHStatAgent", "onPause: context: ".concat(String.valueOf(this)));
        try {
            Context context = GlobalConfig.getContext(this);
            String pageName = analytics.qdas.core.StatAgent.sessionId;
            long currentTimeMillis = System.currentTimeMillis();
            // The duration is elapsed time since the qdas session time, and the page name comes
            // from the agent's session id rather than this activity.
            long duration = SystemClock.elapsedRealtime() - analytics.qdas.core.StatAgent.sessionTime;
            try {
                // A non-positive resume time means no start was recorded. The report is skipped,
                // with a warning only in debug mode.
                if (analytics.qdas.core.StatAgent.resumeTime <= 0L) {
                    if (analytics.qdas.core.StatAgent.debugMode) {
                        Log.w("QHStatAgent", "start is 0");
                    }
                } else {
                    long startTime = analytics.qdas.core.StatAgent.resumeTime;
                    PauseReportTask pauseTask = new PauseReportTask(context, currentTimeMillis, pageName, startTime, duration);
                    // The pause report runs on the tracker's executor instead of the UI thread.
                    EventTracker.getExecutor(context).execute(pauseTask);
                }
            } catch (Throwable th) {
                CommonUtil.w("QHStatAgent", "onPause", th);
            }
        } catch (Throwable th) {
            CommonUtil.w("QHStatAgent", "onPause", th);
        }
        MobclickAgent.onPause(this);
        // Ends the page started in onResume with the same class name.
        StatAgent.onPageEnd(getClass().getSimpleName(), null);
    }
}
