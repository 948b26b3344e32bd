/*
 * Wraps a one-shot Callable so each call registers a fresh watch, marks it started, and removes it
 * in a finally block whether call returns or throws. The result or exception passes through
 * unchanged.
 */
package app.monitor;

import java.util.concurrent.Callable;

public final class TrackedCallable implements Callable {


	public TrackedCallable(Callable callable, WatcherMonitor watcher) {
		this.callable = callable;
		this.watcher = watcher;
	}

    @Override
	public final Object call() throws Exception {
		// 注册watcher以跟踪该callable对象
		watcher.registerWatch(callable);
		watcher.beginWatch(callable);
		try {
			// 调用被包装的callable对象的call方法
			return callable.call();
		} finally {
			// 停止watcher以停止跟踪该callable对象
			watcher.stopWatch(callable);
		}
	}


    public final Callable callable;
    public final WatcherMonitor watcher;
}
