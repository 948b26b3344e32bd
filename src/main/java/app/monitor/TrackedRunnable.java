/*
 * Runnable counterpart of TrackedCallable: each run registers, starts and finally stops its own
 * watch, so nothing about the task stays in the monitor after it finishes or throws.
 */
package app.monitor;

/**
 * 一次性任务
 */
public final class TrackedRunnable implements Runnable {

    public TrackedRunnable(Runnable runnable, WatcherMonitor watcher) {
        this.watcher = watcher;
        this.runnable = runnable;;


    }


    @Override
    public final void run() {
        watcher.registerWatch(runnable);
        watcher.beginWatch(runnable);
        try {
            runnable.run();
        } finally {
            //停止监视
            watcher.stopWatch(runnable);
        }

    }

    public final Runnable runnable;
    public final WatcherMonitor watcher;
}
