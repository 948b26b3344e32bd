package app.device2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用日志：调试版输出到 logcat；缓存目录下有 log.enable 时同时写入日志文件（LogSwitchChecker 在 24 小时后关闭）
 */
public final class Logger {
    public static final AtomicBoolean fileLogEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean debugLogEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean logEnabled = new AtomicBoolean(false);
    public static long startElapsedRealtime;
    public static File logFile;

    public static void init(Context context, String fileName) {
        init();
        logFile = new File(context.getCacheDir(), fileName);
        debugLogEnabled.set((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        fileLogEnabled.set(new File(context.getCacheDir(), "log.enable").exists());
        logEnabled.set(fileLogEnabled.get() || debugLogEnabled.get());
        new Thread(new LogSwitchChecker(context)).start();
    }

    /** Marks the start time once. */
    public static synchronized void init() {
        if (startElapsedRealtime == 0L) {
            startElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    public static boolean isDebug() {
        return debugLogEnabled.get();
    }

    public static boolean isEnabled() {
        return logEnabled.get();
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
            write("I", tag, msg, null);
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
            write("D", tag, msg, null);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        write("E", tag, msg, t);
    }

    public static void fatal(String tag, String msg, Throwable t) {
        Log.wtf(tag, msg, t);
        write("F", tag, msg, t);
    }

    /** A failed assertion throws in debug builds and is logged otherwise. */
    public static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            if (isDebug()) {
                throw new AssertionError(msg);
            }
            error("Assert", msg, null);
        }
    }

    private static synchronized void write(String level, String tag, String msg, Throwable t) {
        if (!fileLogEnabled.get() || logFile == null) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFile, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
            if (t != null) {
                writer.write(Log.getStackTraceString(t) + "\n");
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
