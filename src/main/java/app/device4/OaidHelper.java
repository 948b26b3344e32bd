/*
 * Fetches an identifier from a service bound within the app's own package and caches it in the
 * static oaid field. getOaid is synchronized; it binds, waits up to two seconds for the connection
 * callback to store the value, and counts each failed attempt. After 20 failures it stops binding
 * and returns whatever is cached.
 */
package app.device4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import analytics.qdas.core.AppConfig;

public final class OaidHelper {

    public static final ExecutorService executor = CommonUtil.createExecutor();
    public static CountDownLatch latch = null;
    public static volatile String adId = null;
    public static volatile String oaid = null;
    public static int tryCount = 0;
    public static int state = 1;

    /**
     * Returns the cached adId as it is; nothing in this method fills it.
     */
    public static synchronized String getAdId(Context context) {
        try {

            AppConfig.isSilent();
            return adId;
        } catch (Throwable error) {
            CommonUtil.logWarn("MSAHelper", "getAdverId", error);
        }
        return adId;
    }

    public static synchronized String getOaid(Context context) {

        try {

            CommonUtil.logDebug("MSAHelper", "tryTime: " + tryCount + " oaid: " + oaid);
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }

            // After 20 failures every call returns without binding; tryCount is never reset here.
            if (tryCount >= 20) {
                return oaid;
            }

            final Context appContext = context.getApplicationContext();
            final CountDownLatch bindLatch = new CountDownLatch(1);

            // The service is looked up by this action and limited to this app's package through
            // setPackage.
            Intent intent = new Intent("com.qihoo360.qos.QosService");
            intent.setPackage(appContext.getPackageName());
            boolean success = appContext.bindService(intent, new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        CommonUtil.logDebug("MSAHelper", "Service has unexpectedly onServiceConnected");
                        QosService qos = QosService.Stub.asInterface(service);
                        if (qos.isQosEnabled()) {
                            oaid = qos.getQosInfo();
                        }
                        CommonUtil.logDebug("MSAHelper", "onServiceConnected: oaid: " + oaid);
                    } catch (Throwable error) {
                        CommonUtil.logErrorWithThrowable("MSAHelper", "updateOAID", error);
                    } finally {
                        // Unbinding in finally happens on success and failure alike, and countDown
                        // releases the waiting caller either way.
                        appContext.unbindService(this);
                        bindLatch.countDown();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    CommonUtil.logDebug("MSAHelper", "Service has unexpectedly disconnected");
                }
            }, Context.BIND_AUTO_CREATE);

            if (success) {
                // ServiceConnection callbacks arrive on the main thread, so the wait can end
                // before the two-second timeout only when this method runs on another thread.
                if (bindLatch.await(2, TimeUnit.SECONDS)) {
                    if (TextUtils.isEmpty(oaid)) {
                        throw new RuntimeException("os is not support oaid");
                    }
                } else {
                    throw new RuntimeException("getOAID await timeout");
                }
            } else {
                throw new RuntimeException("bind qos service failed");
            }
        } catch (Throwable error) {
            // Bind failure, timeout and an empty result all land here, and each adds one to
            // tryCount.
            tryCount = tryCount + 1;
            CommonUtil.logWarn("MSAHelper", "getOAID", error);
        }
        return oaid;
    }

}
