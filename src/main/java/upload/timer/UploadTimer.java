/*
 * Singleton that periodically drains the report cache. start builds a single-thread scheduler,
 * wrapped in a monitoring proxy unless AppConfig.background is set, and scheduleTick arms a
 * fixed-rate TickTask at the interval from CommonUtil.getNetworkFlow. Each tick re-reads the
 * interval and reschedules if it changed, then calls upload, which keeps at most one upload job
 * running. The job takes the cross-process "report" lock, writes the tick time to a "tick" file
 * that later schedules align to, then flushes the cache and sends pending files. stop tears
 * everything down after screen-off, when nothing is left to upload, or when the first delay would
 * exceed maxTime.
 */
package upload.timer;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.network.NetworkService;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;
import app.device4.ConnectivityMonitor;
import app.device4.FileLockHelper;
import app.device4.FileUtil;
import app.device4.GlobalConfig;
import app.device4.PrefsHelper;
import app.monitor.ExecutorWrappers;
import app.monitor.WatcherManager;
import app.monitor.WatcherMonitor;
import app.storage.SdkUtils;
import app.storage.StorageConfig;

import stat.report.ReportSender;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 上报定时器，控制上报线程获取数据进行上报
 */
public final class UploadTimer {
	public static UploadTimer instance;
	public final Context context;
	public ExecutorService executor;
	public Future<?> uploadFuture;
	public ScheduledExecutorService scheduler;
	public ScheduledFuture tickFuture;

	/**
	 * Upper limit in seconds on the first tick delay; the constructor replaces it with the
	 * "ReportTimerMaxTime" pref.
	 */
	public long maxTime = 30;
	/**
	 * Wall-clock millis at which the last upload job started; it is also persisted to the "tick"
	 * file.
	 */
	public long lastTickTime;
	public long lastInterval;
	public ServiceHandle listener;
	/**
	 * Counts upload calls since start, including calls skipped because a job was already running.
	 */
	public long pendingCount = 0;
	/**
	 * start does nothing while this is false, so a second start without stop keeps the current
	 * schedule.
	 */
	public boolean stopped = true;

	public static final class TickTask implements Runnable {
		private final UploadTimer timer;

		public TickTask(UploadTimer timer) {
			super();
			this.timer = timer;
		}

		@Override
		public void run() {
			try {
				long interval = CommonUtil.getNetworkFlow(timer.context, StatAgent.ReportLevel.L5);
				CommonUtil.logDebug("Timer", "当前网络上报间隔为:" + timer.lastInterval + ",应为:" + interval);
				// The timer is re-armed only when the interval changed. scheduleTick cancels
				// without interrupting, so this tick still reaches upload.
				if (interval != timer.lastInterval) {
					timer.scheduleTick(interval);
				}
			} catch (Exception e) {
				CommonUtil.logWarn("Timer", "", e);
			}
			CommonUtil.logDebug("Timer", "tick 触发上报");
			timer.upload();
		}
	}

	public void scheduleTick(long interval) {
		CommonUtil.logDebug("Timer", "上报间隔已由" + lastInterval + "变更为：" + interval + "秒");
		lastInterval = interval;
		// cancel(false) lets a tick that is already running finish instead of interrupting it.
		if ((tickFuture != null) && !tickFuture.isCancelled()) {
			tickFuture.cancel(false);
		}
		if (interval > 0) {
			long now = System.currentTimeMillis();
			AppConfig.isSupported(0);
			long elapsed = Math.abs(System.currentTimeMillis() - lastTickTime) / 1000;
			// 按当前记录的时间算出的首次延迟未超过最大时间时，从文件读取上次触发时间
			if (((interval > elapsed) ? (interval - elapsed) : 0) <= maxTime) {
				try {
					String tick = FileUtil.readFileAsString(GlobalConfig.getLockFilePath(context, "tick"));
					CommonUtil.logDebug("Timer", "get lastTickTime:" + tick);
					if (!TextUtils.isEmpty(tick)) {
						lastTickTime = Long.parseLong(tick);
					}
				} catch (Exception e) {
					CommonUtil.logWarn("Timer", "", e);
				}
			}
			long last = lastTickTime;
			long span = Math.abs(now - last) / 1000;
			// With interval 60 and the last tick 45 s ago, span is 45 and the first run comes
			// after 15 s; if the last tick was 90 s ago, firstTime is 0 and the first run is
			// immediate.
			long firstTime = (interval > span) ? (interval - span) : 0;
			CommonUtil.logDebug("Timer", "ConnectionTimer interval:" + interval + ",FirstTime:" + firstTime + ",span:" + span + ",last:" + last);
			// 首次触发延迟超过最大时间则停止定时器
			if (firstTime > maxTime) {
				stop();
				return;
			}
			// scheduleTick is reached from start or from a running tick, after start has created
			// the scheduler.
			tickFuture = scheduler.scheduleAtFixedRate(new TickTask(this), firstTime, interval, TimeUnit.SECONDS);
		} else {
			// A non-positive interval disables timed uploading by shutting down both executors.
			if (scheduler != null) {
				scheduler.shutdown();
			}
			if (executor != null) {
				executor.shutdown();
			}
		}
	}

	public UploadTimer(Context appContext) {
		context = appContext.getApplicationContext();
		// Only screen-off acts: a separate thread waits one second and then calls stop, so this
		// callback does not block.
		ConnectivityMonitor.addListener(context, new ConnectivityMonitor.ConnectivityListener() {
			@Override
			public void onNetworkChanged(boolean connected, int state) {

			}

			@Override
			public void onScreenOn(boolean connected, int state) {

			}

			@Override
			public void onScreenOff() {
				AppConfig.isBackgroundUploadEnabled();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							stop();
						} catch (Exception e) {
							// ignore
						}
					}
				}).start();
			}
		});
		// Defaults to GlobalConfig.listCacheSize when the pref is absent.
		maxTime = PrefsHelper.getLong(appContext, "ReportTimerMaxTime", GlobalConfig.listCacheSize);
	}

	/**
	 * 获取上报管理器单例
	 *
	 * @param context 应用程序上下文
	 */
	public synchronized static UploadTimer getInstance(Context context) {
		// Synchronized, so concurrent callers share one instance built from the first caller's
		// application context.
		if (instance == null) {
			instance = new UploadTimer(context);
		}
		return instance;
	}

	/**
	 * 启动上报管理器，开始定时上报任务
	 */
	public synchronized void start(long flags) {
		CommonUtil.logDebug("Timer", "start 定时器 times: " + flags);
		if (!stopped) {
			return;
		}
		stopped = false;
		pendingCount = 0;
		AppConfig.isSupported(0);
		// A scheduler that stop shut down rejects new tasks, so a fresh one is built on restart.
		if ((scheduler == null) || scheduler.isShutdown()) {
			WatcherManager.getInstance(context);
			ScheduledExecutorService scheduler0 = Executors.newSingleThreadScheduledExecutor();
			if (AppConfig.background) {
				CommonUtil.logInfo("WatcherHandlerManager", "time tick monitor is disable", null);
			} else {
				WatcherMonitor monitor = WatcherManager.watcherMonitor;
				scheduler0 = (ScheduledExecutorService) Proxy.newProxyInstance(ExecutorWrappers.class.getClassLoader(),
						new Class[]{ScheduledExecutorService.class}, new ExecutorWrappers.ScheduledExecutorHandler(scheduler0, monitor));
			}
			scheduler = scheduler0;
		}
		scheduleTick(CommonUtil.getNetworkFlow(context, StatAgent.ReportLevel.L5));
	}

	public interface ServiceHandle {
	}

	/**
	 * 停止上报管理器，停止定时上报服务
	 */
	public void stop() {
		if ((tickFuture != null) && !tickFuture.isCancelled()) {
			// cancel(true) also interrupts a tick that is currently running.
			tickFuture.cancel(true);
		}
		if ((scheduler != null) && !scheduler.isShutdown()) {
			scheduler.shutdown();
		}

		if ((executor != null) && !executor.isShutdown()) {
			executor.shutdown();
		}
		// When a ServiceHandle is attached and the timer was running, the owning NetworkService is
		// stopped unless its c field is true.
		if (listener != null && !stopped) {
			NetworkService service = ((NetworkService.b.a) listener).this$1.this$0;
			if (!service.c) {
				service.stopSelf();
			}
		}
		stopped = true;
		CommonUtil.logDebug("Timer", "stoped 定时器");
	}

	/**
	 * 手动触发上报服务，同步方法
	 */
	public synchronized void upload() {
		CommonUtil.logDebug("Timer", "call method upload()");
		pendingCount++;
		// Only one upload job runs at a time; extra calls are only counted in pendingCount.
		if ((uploadFuture != null) && !uploadFuture.isDone()) {
			CommonUtil.logDebug("Timer", "now is uploading data");
			return;
		}
		// The executor is rebuilt after stop or scheduleTick has shut it down.
		if ((executor == null) || executor.isShutdown()) {
			WatcherManager.getInstance(context);
			executor = WatcherManager.wrapExecutor(CommonUtil.createExecutor());
		}
		uploadFuture = executor.submit(new Runnable() {
			@Override
			public void run() {
				// When SdkUtils.hasNothingToUpload is true, the whole timer stops instead of
				// uploading.
				if (!SdkUtils.hasNothingToUpload(context)) {
					FileLockHelper lockHelper = null;
					try {
						CommonUtil.logDebug("Timer", "try upload data");
						lockHelper = FileLockHelper.openLock(context, "report");
						// If another process holds the "report" lock, this job skips its upload;
						// the finally block still runs.
						if (!lockHelper.tryLock()) {
							CommonUtil.logDebug("Timer", "locked");
							return;
						}
						CommonUtil.logDebug("Timer", "upload");
						lastTickTime = System.currentTimeMillis();
						CommonUtil.logDebug("Timer", "update lastTickTime:" + lastTickTime);
						// The tick time is persisted so a later scheduleTick, possibly in a new
						// instance, can align its first delay with this run.
						FileUtil.writeFileString(GlobalConfig.getLockFilePath(context, "tick"), String.valueOf(lastTickTime));
						try {
							// retryEnabled starts true and every job's finally clears it, so only
							// the first job runs while offline.
							if (!CommonUtil.isNetworkAvailable(context) && !retryEnabled) { // 网络异常 快速失败
								return;
							}
							while (true) {
								synchronized (SdkUtils.class) {
									// The flag is cleared before sending, so a flag found after
									// the pass means new data needs an immediate upload.
									SdkUtils.removeValue(context, "KEY_SP_NEED_UPLOAD_IMMEDIATELY");
								}
								if (SdkUtils.reportCache == null) {
									SdkUtils.initCache(context);
								}
								StorageConfig cache = (StorageConfig) SdkUtils.reportCache;
								cache.flush();
								ReportSender.sendPendingFiles();
								// retryCount belongs to the instance and is never reset here, so
								// at most three extra passes run in total while the flag is set
								// and the network is up.
								if (retryCount < 3) {
									final boolean needUpload;
									synchronized (SdkUtils.class) {
										needUpload = !TextUtils.isEmpty(SdkUtils.getStringPref(context, "KEY_SP_NEED_UPLOAD_IMMEDIATELY", ""));
									}
									if (needUpload && CommonUtil.isNetworkAvailable(context)) {
										retryCount++;
										continue;
									}
								}
								break;
							}
						} catch (Throwable e) {
							CommonUtil.logWarn("Timer", "", e);
							retryEnabled = false;
						} finally {
							retryEnabled = false;
						}
					} catch (Throwable e) {
						CommonUtil.logWarn("Timer", "", e);
					} finally {
						try {
							if (lockHelper != null) {
								lockHelper.unlock();
								lockHelper.close();
							}
						} catch (Exception e) {
							/* ignore */
						}
					}
				} else {
					// The upload body only runs when hasNothingToUpload returns false; otherwise the
					// timer stops.
					stop();
				}
			}
		});
	}

	public boolean retryEnabled = true;
	public int retryCount = 0;

}
