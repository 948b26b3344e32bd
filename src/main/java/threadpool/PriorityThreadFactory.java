/*
 * Builds named threads for a pool and makes each new thread apply the factory's priority value to
 * itself as soon as it starts running.
 */
package threadpool;

import android.os.Process;

import util.strings.AdStringUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以更改优先级的线程池工厂
 */
public class PriorityThreadFactory implements ThreadFactory {
    public int priority;
    /**
     * Numbers threads from 0, so a pool named io yields PTF-io-0, then PTF-io-1 and so on.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();

    public final String poolName;

    public PriorityThreadFactory(String poolName, int priority) {
        this.poolName = poolName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, AdStringUtil.newBuilder("PTF-")
                .append(poolName)
                .append('-')
                .append(threadNumber.getAndIncrement()).toString()) {
            @Override
            public void run() {
                // Set inside run because Process.setThreadPriority(int) changes the calling
                // thread; the field is read at start, so later changes reach only threads started
                // afterwards.
                Process.setThreadPriority(PriorityThreadFactory.this.priority);
                super.run();
            }
        };
    }
}
