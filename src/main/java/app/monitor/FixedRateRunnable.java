/*
 * Wraps a repeating task so that each run marks its watch as started and, in the finally block,
 * resets it. The target stays registered between runs; it is registered when the task is
 * scheduled.
 */
package app.monitor;

public final class FixedRateRunnable implements Runnable {



    public FixedRateRunnable(Runnable runnable, WatcherMonitor watcher) {
        this.watcher = watcher;
        this.runnable = runnable;;
    }

    @Override
    public final void run() {
        watcher.beginWatch(runnable);
        try {
            runnable.run();
        } finally {
            watcher.endWatch(runnable);
        }

    }


    public final Runnable runnable;
    public final WatcherMonitor watcher;
}
