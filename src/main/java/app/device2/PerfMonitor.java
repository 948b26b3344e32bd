package app.device2;

import android.os.SystemClock;

/**
 * 耗时统计：每个分段记录距上一分段的毫秒数
 */
public final class PerfMonitor {
    private static final PerfMonitor instance = new PerfMonitor();
    private long lastSplit = SystemClock.elapsedRealtime();

    public static PerfMonitor getInstance() {
        return instance;
    }

    public synchronized void addSplit(String label) {
        long now = SystemClock.elapsedRealtime();
        Logger.debug("PerfMonitor", label + ": " + (now - lastSplit) + "ms");
        lastSplit = now;
    }
}
