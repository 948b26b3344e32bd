/*
 * Acts as the process-wide handler for uncaught throwables and as a sink for caught ones. An
 * uncaught throwable that matches one of two known system patterns is passed on to
 * reportCaughtThrowable. Any other is logged as fatal, the crashing flag is raised and the process
 * kills itself. reportCaughtThrowable counts each report in tryCatchCount and keeps the first
 * three stack traces. Only for those three does it build a report, taking version fields from
 * getDeviceInfo. Once crashing is set, later caught reports are logged but never counted.
 */
package crash;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.device.DeviceUtils;
import app.device2.Logger;
import app.device2.PerfMonitor;
import app.device2.RandomUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Millisecond-precision timestamp pattern used for the Date entry of each report.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH:mm:ss.SSS");//用于格式化日期


    public LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<>();//用来存储设备信息

    /**
     * Counts caught throwables that got past sampling and the crashing check; the Nth is stored
     * and reported only while N is at most 3.
     */
    public AtomicInteger tryCatchCount = new AtomicInteger(0);
    public AtomicBoolean crashing = new AtomicBoolean(false);
    /**
     * Stack traces of the first three counted throwables, keyed 1, 2 and 3 by their count.
     */
    public ConcurrentHashMap<Integer, String> stackTraces = new ConcurrentHashMap<>();

    static {
        // 创建后未使用
        new SimpleDateFormat("yyyyMMddHHmmss");
    }


    /**
     * Holder class, so the single instance is created by class initialisation the first time
     * getInstance touches it, which the JVM does exactly once.
     */
    public static class SingletonHolder {
        public static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return SingletonHolder.instance;
    }

    private CrashHandler() {
    }

    public void buildReport(LinkedHashMap<String, Object> deviceInfo, Thread currentThread, Throwable threw, String stackTrace,
                            int subType, String message,
                            int versionCode, String versionName, String installPath
    ) {

        LinkedHashMap<String, Object> sBuilder = new LinkedHashMap<>();  //存放crash的详细信息

        // Adds the common header entries; reportCaughtThrowable passes subType 1, which labels the
        // report tryCatch.
        buildCrashInfo(sBuilder, subType);


    }

    private void buildCrashInfo(LinkedHashMap<String, Object> sBuilder, int subType) {
        sBuilder.put("type", getTypeName(subType));
        // Pairs the type with the running count, e.g. the second counted caught throwable gives
        // tryCatch_2.
        sBuilder.put("tryCatchCount", getTypeName(subType) + "_" + tryCatchCount.get());
        sBuilder.put("Date", dateFormat.format(new Date()));
        sBuilder.put("ProcessId", Process.myPid());
        sBuilder.put("ThreadId", DeviceUtils.getCurrentThreadId());
        // Milliseconds since Logger's recorded start.
        sBuilder.put("ElapsedRealtime", SystemClock.elapsedRealtime() - Logger.startElapsedRealtime);
    }


    /**
     * 用于捕获中心 并计数 并上报
     */
    public void reportCaughtThrowable(Throwable throwable, String msg) {

        Logger.init();
        Logger.error("CrashHandler", "tryCatch() " + msg, throwable);

        // 非调试模式下按比例采样
        if (!Logger.isDebug()) {
            int DENOMINATOR = 100;//分母
            int FRACTIONS = 100;//分子
            // nextInt(100) gives 0 to 99, the modulo leaves that unchanged and +1 gives 1 to 100;
            // with the numerator at 100 nothing is dropped, while a numerator of 30 would keep
            // about 30 percent.
            int random = RandomUtil.random.nextInt(DENOMINATOR) % DENOMINATOR + 1;
            if (random > FRACTIONS) {
                return;
            }
        }

        // After uncaughtException has marked a fatal crash, caught throwables are still logged
        // above but are neither counted nor reported.
        if (crashing.get()) {
            return;
        }


        tryCatchCount.incrementAndGet();

        String stackTrace = Log.getStackTraceString(throwable);
        Logger.debug("CrashHandler", "tryCatch() " + tryCatchCount.get() + " " + stackTrace);


        // With three earlier reports the count becomes 4 here, so both this store and the report
        // below are skipped.
        if (tryCatchCount.get() <= 3) {
            stackTraces.put(tryCatchCount.get(), stackTrace);
        }


        if (tryCatchCount.get() <= 3) {


            LinkedHashMap<String, Object> deviceInfo = getDeviceInfo();

            // A missing entry gives an empty text, so parsing is skipped and versionCode stays 0.
            String code = deviceInfo.get("VersionCode") == null ? "" : String.valueOf(deviceInfo.get("VersionCode"));
            int versionCode = 0;
            if (!TextUtils.isEmpty(code)) {
                try {
                    versionCode = Integer.parseInt(code, 10);
                } catch (NumberFormatException e) {
                    Logger.assertTrue(false, e.toString());
                    e.printStackTrace();
                    if (Logger.isDebug()) {
                        // Debug builds rethrow so a malformed version is noticed; otherwise
                        // versionCode stays 0.
                        throw e;
                    }
                }

            }


            // String.valueOf turns a missing entry into the text "null" rather than failing.
            String versionName = String.valueOf(deviceInfo.get("VersionName"));
            String apkPath = String.valueOf(deviceInfo.get("InstallPath"));


            buildReport(deviceInfo, Thread.currentThread(), throwable, stackTrace, 1, msg, versionCode, versionName, apkPath);
        } else {
            // A fourth or later caught throwable fails loudly in debug builds; release builds just
            // stop reporting.
            if (Logger.isDebug()) {
                throw new RuntimeException();
            }
        }

    }


    /**
     * 替换默认的，设置当未捕捉异常的处理事件
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {

        String stackTrace = Log.getStackTraceString(ex);

        // An empty message keeps the startsWith and equals calls in isCanIgnoreSystemThrowable
        // from hitting null.
        String message = ex.getMessage() == null ? "" : ex.getMessage();
        Throwable cause = ex.getCause() == null ? new Throwable() : ex.getCause();


        //屏蔽java.lang.Daemons$FinalizerDaemon.run() 的TimeoutException
        boolean terminate = isCanIgnoreSystemThrowable(ex, message, cause, stackTrace);

        // A matched system throwable is treated like a caught one: it is reported with subType 1,
        // and this handler returns without killing the process.
        if (terminate) {

            reportCaughtThrowable(ex, "uncaughtException isCanIgnoreSystemThrowable");
            return;
        }


        Logger.init();
        Logger.fatal("CrashHandler", "uncaughtException() " + tryCatchCount.get(), ex);


        // Setting this after logging stops reportCaughtThrowable from reporting anything further for the rest
        // of the process.
        crashing.set(true);

        // The process ends right after the fatal log; only the ignorable cases above return
        // without this.
        Process.killProcess(Process.myPid());
    }

    /**
     * Matches only two cases. One is a TimeoutException whose message starts with an android.,
     * com.android. or java. class name, contains ".finalize() timed out after", and has a
     * FinalizerDaemon frame. The other is an IllegalStateException with exactly the
     * recycled-bitmap message thrown on the theme-service thread named below.
     */
    private boolean isCanIgnoreSystemThrowable(Throwable ex, String message, Throwable cause, String stackTrace) {
        //屏蔽java.lang.Daemons$FinalizerDaemon.run() 的TimeoutException
        boolean canIgnore1 = ex instanceof TimeoutException
                && (message.startsWith("android.") || message.startsWith("com.android.") || message.startsWith("java."))
                && message.contains(".finalize() timed out after") && stackTrace.contains("java.lang.Daemons$FinalizerDaemon.run");


        boolean canIgnore2 = ex instanceof IllegalStateException && message.equals("Can't parcel a recycled bitmap") && stackTrace.contains("miui.content.res.ThemeRuntimeManager$ThemeServiceThread.run");

        boolean terminate = false;
        if (canIgnore1) {
            terminate = true;
        } else if (canIgnore2) {
            terminate = true;
        }
        return terminate;
    }


    public final LinkedHashMap<String, Object> getDeviceInfo() {
        // The first check skips the lock once the map has entries; the second, under the map's own
        // lock, keeps two threads from both running the setup calls.
        if (deviceInfo.isEmpty()) {
            synchronized (deviceInfo) {
                if (deviceInfo.isEmpty()) {
                    DeviceUtils.getApkSourcePath();
                    PerfMonitor.getInstance().addSplit("ApkUtils.getSelfInstallPath");
                }
            }
        }
        return deviceInfo;
    }


    /**
     * 获取异常类型名称
     *
     * @param crashSubType 异常类型
     * @return 异常类型名称
     */
    public final String getTypeName(int crashSubType) {
        // Values 1 to 5 have their own names; any other value, including 0 or a negative one, is
        // reported as crash.
        if (crashSubType == 1) {
            //异常打印
            return "tryCatch";
        } else if (crashSubType == 2) {
            return "reInstall";
        } else if (crashSubType == 3) {
            return "plugin";
        } else if (crashSubType == 4) {
            return "pluginReInstall";
        } else if (crashSubType == 5) {
            return "pluginSaveMyself";
        } else {
            //程序崩溃
            return "crash";
        }
    }


}
