/*
 * Sets up the process-wide task monitor and its reporting listener. getInstance builds the single
 * manager; its constructor creates the shared WatcherMonitor, adds a WatcherHandlerImpl listener
 * and starts the time-tick receiver. wrapExecutor proxies executors through that monitor, so it
 * must run after getInstance or it returns executors unwrapped. When a task is still running past
 * thresholdMillis at a tick, the listener builds a JSON report with timing, both stacks and app
 * identifiers, gzips it and POSTs it on a background executor.
 */
package app.monitor;

import android.content.Context;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WatcherManager {

    public volatile static WatcherManager instance;
    public volatile static WatcherMonitor watcherMonitor;
    /**
     * No core threads, at most one thread and an unbounded queue: uploads run one at a time in
     * submission order, and the thread ends when the queue is idle.
     */
    public static ExecutorService executor=new ThreadPoolExecutor(0,
            1,
            0,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());;
    public volatile static Context appContext;
    public static WatcherMonitor.WatcherCallback listener;

    /**
     * 单个api执行超过多少时间标记，即最大阈值，默认30s
     */
    public static long thresholdMillis=10000*3;

    public static ExecutorService wrapExecutor(ExecutorService executor) {
        // Monitoring is off in background mode or before getInstance has created the monitor; in
        // either case the caller gets the same executor back.
        if(AppConfig.background || watcherMonitor == null){
            CommonUtil.logWarn("WatcherHandlerManager", "time tick monitor is disable", null);
            return executor;
        }
        // The proxy implements only ExecutorService, so it cannot be cast to a concrete executor
        // class.
        return (ExecutorService) Proxy.newProxyInstance(ExecutorWrappers.class.getClassLoader(),
                new Class[]{ExecutorService.class},
                new ExecutorWrappers.ExecutorHandler(executor, watcherMonitor));
    }

    public static WatcherManager getInstance(Context context) {
        // appContext is taken from the first caller, outside the lock, and is only assigned while
        // null. It is later used for the network check and the report's identifiers.
        if(appContext==null){
            appContext=context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (WatcherManager.class) {
                if (instance == null) {
                    // The constructor registers the tick receiver on the context passed here,
                    // which may be the caller's own context rather than the application context.
                    instance = new WatcherManager(context);
                }
            }
        }
        return instance;
    }

    public WatcherManager(Context context) {
        // In background mode the constructor returns early and leaves watcherMonitor null, so
        // wrapExecutor keeps returning unwrapped executors.
        if(AppConfig.background){
            CommonUtil.logWarn("WatcherHandlerManager", "time tick monitor is disable", null);
            return;
        }
        watcherMonitor=new WatcherMonitor();
        listener=new WatcherHandlerImpl();
        AppConfig.isDebugMode();
        // The listener is added before the receiver starts, so the very first tick already has a
        // callback to evaluate.
        watcherMonitor.tickListener = watcherMonitor.new TimeTickReceiver(context);
        watcherMonitor.listeners.add(listener);
        watcherMonitor.tickListener.start();
    }

    public static final class WatcherHandlerImpl implements WatcherMonitor.WatcherCallback{


        //存放已经上报的key
        public final Set<Long> reportedKeys = new HashSet<>();

        @Override
        public final boolean shouldProcess(TargetWatcher watcher) {
            // Example with the 30000 ms threshold: a tick that measures 45000 ms for an unreported
            // target returns true, while exactly 30000 ms returns false because the test is
            // strict. Since tickDuration is refreshed only on ticks, a report comes at the first
            // tick after the limit is passed.
            return watcher.tickDuration > thresholdMillis && !reportedKeys.contains(watcher.getKey().targetId);
        }

        @Override
        public final void process(TargetWatcher watcher){
            CommonUtil.logDebug("WatcherHandlerImpl","process: "+watcher);
            // The key is recorded before the readiness and network checks, so a report they skip
            // is not retried for this run. Upload goes on only when isStartupReady and isSyncReady
            // both return false and the network is available.
            reportedKeys.add(watcher.getKey().targetId);
            // 上报逻辑，通过 HTTP 请求上报
            if(AppConfig.isStartupReady()){
                return;
            }
            if(AppConfig.isSyncReady()){
                return;
            }
            boolean networkAvailable = CommonUtil.isNetworkAvailable(appContext);
            if(!networkAvailable){
                return;
            }
            try {
                // The upload runs on the manager's executor, not in the tick, because process is
                // called while tickWatchers holds the monitor lock.
                Runnable task=new Runnable() {
                    @Override
                    public void run() {
                        String payload;
                        HttpURLConnection result2 = null;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("enqueueTime",watcher.enqueueTime);
                            jsonObject.put("tickTime",watcher.tickDuration);
                            jsonObject.put("startTime",watcher.startTime);
                            jsonObject.put("info",watcher.getKey().toString());
                            // Stacks are joined one frame per line and are left out when null or
                            // empty; tickStack is null if the target had not started at the last
                            // tick or has since been reset.
                            if(watcher.callerStack!=null&&watcher.callerStack.length>0){
                                StringBuilder sb = new StringBuilder();
                                for (StackTraceElement element : watcher.callerStack) {
                                    sb.append(element.toString()).append("\n");
                                }
                                jsonObject.put("callerStack",sb.toString());
                            }
                            if(watcher.tickStack!=null&&watcher.tickStack.length>0){
                                StringBuilder sb = new StringBuilder();
                                for (StackTraceElement element : watcher.tickStack) {
                                    sb.append(element.toString()).append("\n");
                                }
                                jsonObject.put("tickStack",sb.toString());
                            }

                            jsonObject.put("packageName",appContext.getPackageName());
                            jsonObject.put("channel",StatAgent.reportUrl);
                            jsonObject.put("appkey",CommonUtil.appKey);
                            jsonObject.put("androidId",CommonUtil.getAndroidId(appContext));
                            AppConfig.isDebugMode();
                            jsonObject.put("isDebug",false);
                            jsonObject.put("maxTime",thresholdMillis);
                            String jsonData=jsonObject.toString();
                            CommonUtil.logDebug("WatcherHandlerImpl","jsonData: "+jsonData);
                            // The body is form-encoded: the JSON passes through
                            // CommonUtil.gzipEncodeToString and is sent as the content field.
                            payload = "p=msdk&content=" + CommonUtil.gzipEncodeToString(jsonData);
                        } catch (Throwable eq) {
                            // A failure while building the payload ends the task without sending a
                            // request.
                            CommonUtil.logErrorWithThrowable("WatcherHandlerImpl","process",eq);
                            return;
                        }
                        try {
                            try {
                                result2 = CommonUtil.openConnection("https://upload.example/pstat/plog.php","POST",payload, "UTF-8");
                                // A non-200 status is turned into an exception, so it takes the
                                // same cleanup path as a connection failure.
                                if (result2.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                    throw new Exception("upload failed");
                                }
                            } catch (Throwable eq) {
                                CommonUtil.logErrorWithThrowable("WatcherHandlerImpl","readFromPath",eq);
                                Exception wrapped = new Exception(eq);
                                // On failure the stream is closed and the connection is
                                // disconnected before rethrowing; the outer catch only logs, so
                                // the task ends quietly.
                                if (result2 != null) {
                                    CommonUtil.closeQuietly(result2.getInputStream());
                                    result2.disconnect();
                                }
                                throw wrapped;
                            }
                            CommonUtil.closeQuietly(result2.getInputStream());
                        } catch (Throwable elow) {
                            CommonUtil.logErrorWithThrowable("WatcherHandlerImpl","process",elow);
                        }
                    }
                };
                // 启动上报任务
                executor.submit(task);
            } catch (Throwable q) {
                // This catches a failure to submit the task; it is logged, and the tick goes on to
                // the next watcher.
                CommonUtil.logErrorWithThrowable("WatcherHandlerImpl","",q);
            }
        }

        @Override
        public final void onRegistered(TargetWatcher watcher) {
            CommonUtil.logDebug("WatcherHandlerImpl","onTargetRegistered: "+watcher);
        }

        @Override
        public final void onReset(TargetWatcher watcher) {
            CommonUtil.logDebug("WatcherHandlerImpl","onTargetReset: "+watcher);
            // onReset fires at the end of each FixedRateRunnable run and onStopping at the end of
            // each one-shot task. Both clear the key so a later run of the target can be reported
            // again.
            reportedKeys.remove(watcher.getKey().targetId);
        }

        @Override
        public final void onStopping(TargetWatcher watcher) {
            CommonUtil.logDebug("WatcherHandlerImpl","onTargetStopping: "+watcher);
            reportedKeys.remove(watcher.getKey().targetId);
        }

        @Override
        public final void onStarted(TargetWatcher watcher) {
            CommonUtil.logDebug("WatcherHandlerImpl","onTargetStarted: "+watcher);
        }

    }
}
