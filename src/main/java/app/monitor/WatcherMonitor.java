/*
 * Tracks running tasks in a weak map from task object to TargetWatcher. On each system time tick
 * it measures how long each started task has been running and lets listeners decide whether to
 * act. Per run, the expected order is registerWatch, then beginWatch, then endWatch for repeating
 * tasks (which stay registered) or stopWatch for one-shot tasks (which are removed). Begin, end
 * and stop do nothing for an unregistered target. Map access goes through lock, while watcher
 * fields are updated outside it.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import app.device4.CommonUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class WatcherMonitor {


    public WatcherMonitor() {}

    // 监听器列表，包含实现了 WatcherCallback 接口的监听器
    public final List<WatcherCallback> listeners = new CopyOnWriteArrayList<>();

    // 目标对象与其对应的 TargetWatcher 映射关系
    public final Map<Object, TargetWatcher> watchers = new WeakHashMap<>();

    // 用于同步的锁对象
    public final Object lock = new Object();

    // 计时监听器，用于触发观察者的操作
    public TickListener tickListener;

    // 执行器
    public final ExecutorService executor = CommonUtil.createExecutor();

    // 开始观察目标对象
    public final void beginWatch(Object target) {
        // The read holds the same lock as the writes; a target that was never registered
        // is ignored.
        TargetWatcher watcher;
        synchronized (lock) {
            // Lookups use the target's equals and hashCode. Weak keys let a task that is no longer
            // referenced drop out even if stopWatch never ran.
            watcher = watchers.get(target);
        }
        if (watcher != null) {
            // A startTime of 0 or more is what makes tickWatchers measure this watcher, and thread
            // is recorded so the tick can sample its current stack.
            watcher.startTime = SystemClock.elapsedRealtime();
            watcher.thread = Thread.currentThread();
            for (WatcherCallback listener : listeners) {
                listener.onStarted(watcher);
            }
        }
    }

    // 结束观察目标对象
    public final void endWatch(Object target) {
        TargetWatcher watcher;
        synchronized (lock) {
            watcher = watchers.get(target);
        }
        if (watcher != null) {
            // Resetting startTime to -1 and tickDuration to 0 makes the next tick skip measurement
            // and shouldProcess see a zero duration, while the entry stays registered for the next
            // run.
            watcher.tickDuration = 0;
            watcher.startTime = -1;
            watcher.tickStack = null;
            watcher.thread = null;
            for (WatcherCallback listener : listeners) {
                listener.onReset(watcher);
            }
        }
    }

    // 停止观察目标对象
    public final void stopWatch(Object target) {
        TargetWatcher watcher;
        synchronized (lock) {
            watcher = watchers.get(target);
        }
        if (watcher != null) {
            watcher.tickDuration = 0;
            watcher.startTime = -1;
            watcher.tickStack = null;
            watcher.thread = null;
            // The watcher is removed only after its fields are cleared, so a tick that runs
            // between the two steps sees it as not started.
            synchronized (lock) {
                watchers.remove(target);
            }
            for (WatcherCallback listener : listeners) {
                listener.onStopping(watcher);
            }
        }
    }

    // 注册目标对象的观察者
    public final void registerWatch(Object target) {
        // The caller stack is captured at registration: for one-shot tasks that is the worker
        // thread running the wrapper, for fixed-rate tasks the thread that scheduled them.
        TargetWatcher watcher = new TargetWatcher(Thread.currentThread().getStackTrace(), target);
        synchronized (lock) {
            // Registering the same target again replaces its watcher and resets enqueueTime.
            watchers.put(target, watcher);
        }
        for (WatcherCallback listener : listeners) {
            listener.onRegistered(watcher);
        }
    }


    public interface WatcherCallback {

        void onRegistered(TargetWatcher watcher);

        void onReset(TargetWatcher watcher);

        void onStopping(TargetWatcher watcher);

        void onStarted(TargetWatcher watcher);

        boolean shouldProcess(TargetWatcher watcher);

        void process(TargetWatcher watcher);
    }

    /**
     * 定时任务接收器接口，用于注入定时任务接收器的实现
     */
    public interface TickListener {

        void start();
    }


    /**
     * 计时接收器类，用于在系统发出 TIME_TICK 广播时触发目标对象观察者的操作
     */
    public final class TimeTickReceiver implements TickListener {

        public final Context context;

        public TimeTickReceiver(Context context) {
            this.context = context;
        }

        @Override
        public final void start() {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // The tick work is handed to the monitor's executor rather than done in
                    // onReceive; each start call registers one more receiver.
                    executor.submit(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                tickWatchers(WatcherMonitor.this);
                            } catch (Throwable e) {
                                CommonUtil.logErrorWithThrowable("TargetWatchersMonitor","onReceive",e);
                            }
                        }
                    });
                }
            }, filter);
        }

    }


    public static void tickWatchers(WatcherMonitor monitor) {
        CommonUtil.logDebug("TargetWatchersMonitor","tickWatchers");
        synchronized (monitor.lock) {
            for (TargetWatcher watcher : monitor.watchers.values()) {
                // Example: a task started at elapsed time 100000 ms and still running at a tick at
                // 145000 ms gets tickDuration 45000 and its thread's current stack.
                if (watcher.startTime >= 0) {
                    watcher.tickDuration = SystemClock.elapsedRealtime() - watcher.startTime;
                    watcher.tickStack = watcher.thread.getStackTrace();
                }

                // Callbacks run while the lock is held, so registration, lookups and removal block
                // until every callback returns.
                for (WatcherCallback callback : monitor.listeners) {
                    if (callback.shouldProcess(watcher)) {
                        callback.process(watcher);
                    }
                }
            }
        }
    }


}
