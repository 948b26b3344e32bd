/*
 * Sends a single ad event as a form-style POST to GlobalConfig.sdkUrl. uploadAdEvent wraps the
 * work in a DelayedTask and hands it to an executor that is created on first use and shared by
 * later calls. The task drops the event when either AppConfig flag is set or the network is down.
 * Otherwise it calls postAdEvent up to three times, pausing between tries. buildAdParams assembles
 * the key=value body and is also used by AppActiveManager for its retention event.
 */
package analytics.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import analytics.qdas.core.DelayedTask;
import analytics.qdas.core.AppConfig;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.OaidHelper;
import app.monitor.WatcherManager;
import app.storage.SdkUtils;
import sdk.core.config.ConfigFlags;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 广告事件上报接口。
 *
 */
public final class AdvEventManager {
    private static final String TAG = "AdvEventManager";
    /** 上报用的单线程执行器 **/
    public static volatile ExecutorService uploadExecutor = null;

    /**
     * Returns at once; the upload runs later on uploadExecutor. Failures are only logged and are
     * never reported back to the caller.
     */
    public static void uploadAdEvent(final Context context, final String eventName) {
        DelayedTask uploadTask = new DelayedTask(false) {
            @Override
            public void execute() {
                // When either flag is true the event is dropped outright and is not queued again.
                if (AppConfig.isStartupReady()) {
                    return;
                }
                if (AppConfig.isSyncReady()) {
                    return;
                }
                if (!CommonUtil.isNetworkAvailable(context)) {
                    CommonUtil.d(TAG, "network is not availale");
                    return;
                }
                //发送广告事件，最多尝试3次
                for (int i = 0; i < 3; i++) {
                    try {
                        postAdEvent(context, eventName);
                        CommonUtil.d(TAG, "upload adver event " + eventName + " succcess");
                        break;
                    } catch (Throwable t) {
                        CommonUtil.w(TAG, "onEvent", t);
                        try {
                            if (i == 0) {
                                Thread.sleep(1000);
                                CommonUtil.d(TAG, "sleep: 1000毫秒");
                            } else if (i == 1) {
                                Thread.sleep(3000);
                                CommonUtil.d(TAG, "sleep: 3000毫秒");
                            }
                        } catch (Throwable ee) {

                        }
                    }
                }
            }
        };

        // The pool has core size 0 and maximum 1, so it has at most one worker thread, and that
        // thread may exit once idle after a 0 ms keep-alive. Because the queue is unbounded, extra
        // tasks wait in it rather than being rejected.
        if (uploadExecutor == null) {
            synchronized (EventTracker.class) {
                if (uploadExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            0, 1, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>());
                    // getInstance(context) is called before wrapExecutor and its return value is
                    // not used, so keep this order when changing the setup.
                    WatcherManager.getInstance(context);
                    uploadExecutor = WatcherManager.wrapExecutor(executor);
                }
            }
        }
        uploadExecutor.execute(uploadTask);
    }

    /** 构建广告事件的上报参数 **/
    public static String buildAdParams(Context context, String eventName) {
        ConfigFlags configFlags = GlobalConfig.getLimitItems(context);
        StringBuilder sb = new StringBuilder();
        sb.append("appkey=" + CommonUtil.getAppKey(context));
        String adId=OaidHelper.getAdId(context);
        if(!TextUtils.isEmpty(adId))
            sb.append("&gaid=").append(adId);

        sb.append("&oaid=" + OaidHelper.getOaid(context));
        sb.append("&androidid=").append(CommonUtil.getAndroidId(context));
        String imei = CommonUtil.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            sb.append("&imei_md5=" + SdkUtils.md5(imei));
        }
        sb.append("&os=" + 0);//广告事件一直传0，不依赖于外面传的os
        sb.append("&vc=2.16.9_dd3fbd2b");
        //按限制配置项决定是否附带机型、厂商、品牌
        if (configFlags.isEnabled(0)) {
            String model = Build.MODEL;
            if (model.length() <= 20) {
                sb.append("&model=").append(model);
            }
        }
        if (configFlags.isEnabled(5)) {
            String mf = Build.MANUFACTURER;
            if (mf.length() <= 20) {
                sb.append("&mf=").append(mf);
            }
        }
        if (configFlags.isEnabled(4)) {
            String br = Build.BRAND;
            if (br.length() <= 20) {
                sb.append("&br=").append(br);
            }
        }
        sb.append("&ch=" + CommonUtil.getChannel(context));
        sb.append("&osVersion=" + CommonUtil.getOsVersion());
        String pkg = context.getPackageName();
        sb.append("&pkg=" + pkg);
        // The preference value is concatenated as-is, so a null result becomes the text "null" in
        // the body.
        sb.append("&u=" + SdkUtils.getStringPref(context, "uid", null));
        sb.append("&event_name=").append(eventName);
        // dc_token is the static AppActiveManager.sessionToken, which the activation upload also
        // sends.
        sb.append("&dc_token=" + AppActiveManager.sessionToken);

        return sb.toString();

    }

    //广告事件上报
    public static void postAdEvent(Context context, String eventName) throws Exception {
        HttpURLConnection conn = null;
        String param = buildAdParams(context, eventName);
        try {
            String path = GlobalConfig.sdkUrl;
            conn = CommonUtil.openConnection(path, "POST", param, "UTF-8");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed");
            }

        } catch (Throwable t) {
            try {
                CommonUtil.w(TAG, "readFromPath", t);
                throw new Exception(t);
            } finally {

                if (conn != null) {
                    CommonUtil.closeQuietly(conn.getInputStream());
                }

                if (conn != null) {
                    conn.disconnect();
                }

            }
        }
        CommonUtil.closeQuietly(conn.getInputStream());
    }
}
