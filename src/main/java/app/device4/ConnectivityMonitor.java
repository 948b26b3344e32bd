/*
 * Watches connectivity changes, screen on/off and a few in-app control actions through one
 * broadcast receiver, and passes the system events on to registered listeners. Callers add
 * listeners with addListener, which also registers the receiver on the application context until
 * one attempt succeeds. Connectivity and screen broadcasts become a task on the EventTracker
 * executor, which reads the current network state and calls each listener. The control actions
 * instead set static AppConfig fields or queue tag tasks on that executor. The listener set,
 * receiver and registration flag are static and shared by all callers.
 */
package app.device4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Collection;
import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArraySet;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.DelayedTask;
import analytics.upload.EventTracker;

public final class ConnectivityMonitor {

    /**
     * Carries one broadcast action to the executor; network state is read when the task runs, not
     * when the broadcast arrived.
     */
    private static final class ActionDispatcher extends DelayedTask {
        private final String action;
        private final Context context;

        ActionDispatcher(Context context, String action) {
            super(false);
            this.context = context;
            this.action = action;
        }

        @Override
        public void execute() {
            try {
                int type = CommonUtil.mapNetworkType(CommonUtil.getNetworkType(context));
                boolean connected = CommonUtil.isNetworkAvailable(context);
                // The state is read once per dispatch, so every listener in this loop gets the
                // same values; the copy-on-write set is walked as a snapshot, so a listener added
                // during dispatch waits for the next event.
                for (ConnectivityListener listener : (Collection<ConnectivityListener>) listeners) {
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        listener.onNetworkChanged(connected, type);
                    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                        listener.onScreenOn(connected, type);
                    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                        listener.onScreenOff();
                    }
                }

            } catch (Throwable error) {
                // An exception from any listener ends the loop, so the listeners after it miss
                // this event.
                CommonUtil.logErrorWithThrowable("BM", "", error);
            }
        }
    }


    /**
     * Adding a listener already in the set has no effect, and reads need no locking.
     */
    public static Collection listeners = new CopyOnWriteArraySet();
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action makes the equals calls below throw, which the outer catch logs and
                // ignores.
                String action = intent.getAction();
                CommonUtil.logDebug("BM", action);
                if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                    CommonUtil.logDebug("BM", "网络状态已经改变");
                    dispatchAction(context, action);
                }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                    CommonUtil.logDebug("BM", "屏幕已解锁");
                    dispatchAction(context, action);
                }else if(action.equals("android.intent.action.SCREEN_OFF")){
                    CommonUtil.logDebug("BM", "已锁屏");
                    dispatchAction(context, action);
                }else if(action.equals("ACTION__MANUAL_MODE")){
                    // The "enable" extra defaults to false, so a broadcast without it stores 0L.
                    AppConfig.initTime = intent.getBooleanExtra("enable", false) ? 1L : 0L ;//1L,手动模式，0L,自动模式
                    synchronized(AppConfig.class){
                        try{
                            context.getApplicationContext();
                            CommonUtil.logDebug("QHConfig", "has register broadcastReceiver");
                        }catch (Exception e) {
                        }
                    }
                }else if(action.equals("ACTION_SAFE_MODEL")){
                    AppConfig.uploadTime = intent.getBooleanExtra("enable", false) ? 1L : 0L;//1L,安全模式，0L,非安全模式
                }else if(action.equals("ACTION_SET_TAG")){
                    String value = intent.getStringExtra("value");
                    Context appContext = context.getApplicationContext();
                    EventTracker.getExecutor(appContext).execute(new TagTask(appContext, value));
                }else if(action.equals("ACTION_SET_EXT_TAGS")){
                    // A missing "key" extra gives index 0; the tag task runs later on the executor
                    // with the application context.
                    int index = intent.getIntExtra("key", 0);
                    String value = intent.getStringExtra("value");
                    Context appContext = context.getApplicationContext();
                    EventTracker.getExecutor(appContext).execute(new ExtTagTask(appContext, value, index));
                }
            } catch (Throwable error) {
                CommonUtil.logErrorWithThrowable("BM", "onReceive", error);
            }
        }
    };

    /**
     * Stays false if registration throws, so the next register call tries again.
     */
    public static boolean registered = false;
    /**
     * The listener is stored before registering, so it is kept even if registration fails.
     */
    public static void addListener(Context context, ConnectivityListener listener) {
        listeners.add(listener);
        register(context);
    }

    public static void dispatchAction(Context context, String action) {
        ActionDispatcher dispatcher = new ActionDispatcher(context, action);
        EventTracker.getExecutor(context).execute(dispatcher);
    }

    public static void register(Context context) {
        CommonUtil.logDebug("BM", "StartRegisterReceiver:" + registered +
                ",listeners.size:" + listeners.size());
        // Only the first successful call registers; later calls just log the current state.
        if (!registered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction("ACTION_SAFE_MODEL");
                filter.addAction("ACTION__MANUAL_MODE");

                //扩展功能 TAGS
                filter.addAction("ACTION_SET_TAG");
                filter.addAction("ACTION_SET_EXT_TAGS");

                Context appContext = context.getApplicationContext();
                // API 33 and up take the not-exported flag; older versions instead require senders
                // to hold a package-scoped permission, and the null handler runs onReceive on the
                // main thread.
                if (Build.VERSION.SDK_INT >= 33) {
                    appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    appContext.registerReceiver(receiver, filter,
                            appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
                registered = true;
            } catch (Throwable error) {
                CommonUtil.logErrorWithThrowable("BM", "registerBroadcastReceiver", error);
            }
        }
        CommonUtil.logDebug("BM", "EndRegisterReceiver:" + registered +",listeners.size:" + listeners.size());
    }

    /**
     * The first two callbacks run on the EventTracker executor thread, not the broadcast thread;
     * onScreenOff gets no network data.
     */
    public interface ConnectivityListener extends EventListener {
        void onNetworkChanged(boolean connected, int networkType);

        void onScreenOn(boolean connected, int networkType);

        void onScreenOff();
    }
}
