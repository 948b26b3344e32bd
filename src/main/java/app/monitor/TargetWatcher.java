/*
 * Holds the timing state of one watched task: when it was registered, when its current run
 * started, and how long it had been running at the last tick. It also keeps the stacks of the
 * registering caller and of the running thread. WatcherMonitor writes these fields and listeners
 * read them.
 */
package app.monitor;

import android.os.SystemClock;

public final class TargetWatcher {

    // 构造函数，初始化目标对象和调用堆栈信息
    public TargetWatcher(StackTraceElement[] callerStack, Object target) {
        this.callerStack = callerStack;
        this.target = target;
        this.enqueueTime = SystemClock.elapsedRealtime();
    }

    public final Object target;
    public long tickDuration;
    public final long enqueueTime;
    /**
     * -1 means the task is not running now; tickWatchers only measures watchers whose startTime is
     * at least 0.
     */
    public long startTime = -1;
    public StackTraceElement[] tickStack;
    public final StackTraceElement[] callerStack;
    public Thread thread;

    public static final class TargetKey {

        // 构造函数，初始化目标类型和目标对象的 ID
        public TargetKey(Class targetClass, long targetId) {
            this.targetClass = targetClass;
            this.targetId = targetId;
        }

        public final Class targetClass;
        public final long targetId;

        @Override
        public final String toString() {
            return "c:" + targetClass + ",id:" + targetId;
        }
    }

    public final TargetKey getKey() {
        // targetId is the target's hashCode widened to long, and listeners use only targetId to
        // remember which targets they have already reported.
        return new TargetKey(target.getClass(), target.hashCode());
    }

}
