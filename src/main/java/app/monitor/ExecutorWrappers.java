/*
 * Supplies dynamic-proxy handlers that wrap each task passed to an executor so a WatcherMonitor
 * can time it. ExecutorHandler replaces the task argument of submit and execute with a
 * TrackedRunnable or TrackedCallable. ScheduledExecutorHandler does the same for every method
 * whose name starts with schedule, using FixedRateRunnable when the name contains "Rate". Every
 * other method goes straight to the wrapped executor through reflection.
 */
package app.monitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorWrappers {




    /**
     * 基于代理模式实现的 Executor 处理器，用于拦截和跟踪 Runnable 或 Callable 的执行过程。
     */
    public static final class ExecutorHandler implements InvocationHandler {

        public final ExecutorService executor;
        public final WatcherMonitor watcher;

        // 构造函数，初始化执行器和观察器
        public ExecutorHandler(ExecutorService executor, WatcherMonitor watcher) {
            this.executor = executor;
            this.watcher = watcher;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws
                IllegalAccessException,
                InvocationTargetException {
            // Only the first argument is wrapped, so submit(Runnable, result) keeps its result
            // value as passed.
            if ((method.getName().equals("submit")
                    || method.getName().equals("execute")) && args.length > 0) {
                Object arg = args[0];
                // 如果方法名为 submit 或 execute 并且参数不为空
                if (arg instanceof Runnable) {
                    // 如果参数为 Runnable 实例，则封装为 TrackedRunnable
                    args[0] = new TrackedRunnable((Runnable) arg, watcher);
                } else if (arg instanceof Callable) {
                    // 如果参数为 Callable 实例，则封装为 TrackedCallable
                    args[0] = new TrackedCallable((Callable) arg, watcher);
                } else {
                    // 否则抛出不支持的操作异常
                    throw new UnsupportedOperationException();
                }
            }
            // 调用原方法，传入封装后的参数
            return method.invoke(executor, args);
        }

    }

    /**
     * Unlike ExecutorHandler, it has no argument-count check, because every schedule method takes
     * the task as its first argument.
     */
    public static final class ScheduledExecutorHandler implements InvocationHandler {

        public final ScheduledExecutorService executor;
        public final WatcherMonitor watcher;

        // 构造函数，初始化执行器和观察器
        public ScheduledExecutorHandler(ScheduledExecutorService executor, WatcherMonitor watcher) {
            this.executor = executor;
            this.watcher = watcher;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws
                IllegalAccessException,
                InvocationTargetException {
            // This matches schedule, scheduleAtFixedRate and scheduleWithFixedDelay. Only
            // scheduleAtFixedRate contains "Rate", so fixed-delay repeating tasks get a
            // TrackedRunnable, which registers and stops a fresh watch on each run.
            if (method.getName().startsWith("schedule")) {
                Object arg = args[0];
                // 如果方法名以 schedule 开头
                if (arg instanceof Runnable) {
                    Object task;
                    if (method.getName().contains("Rate")) {
                        // 如果方法名包含 "Rate"，则注册计划任务并封装为 FixedRateRunnable
                        watcher.registerWatch(args[0]);
                        task = new FixedRateRunnable((Runnable) arg, watcher);
                    } else {
                        // 否则封装为 TrackedRunnable
                        task = new TrackedRunnable((Runnable) arg, watcher);
                    }
                    args[0] = task;
                } else if (arg instanceof Callable) {
                    // 如果参数为 Callable 实例，则封装为 TrackedCallable
                    args[0] = new TrackedCallable((Callable) arg, watcher);
                } else {
                    // 否则抛出不支持的操作异常
                    throw new UnsupportedOperationException();
                }
            }
            // 调用原方法，传入封装后的参数
            return method.invoke(executor, args);
        }
    }
}
