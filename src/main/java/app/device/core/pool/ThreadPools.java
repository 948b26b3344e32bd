package app.device.core.pool;

import android.os.Process;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import threadpool.PriorityThreadFactory;

public final class ThreadPools {
    public static volatile ScheduledThreadPoolExecutor scheduler;

    /** Background-priority threads named PTF-scheduler-n. */
    public static final class ScheduledPool extends ScheduledThreadPoolExecutor {
        public ScheduledPool(int corePoolSize) {
            super(corePoolSize, new PriorityThreadFactory("scheduler", Process.THREAD_PRIORITY_BACKGROUND));
        }
    }
}
