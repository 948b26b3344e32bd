/*
 * Uploads the device header to statUrl when the local calendar day has changed since the last
 * successful upload. init stores the application context and registers for network and screen-on
 * events. It queues a DailyUploadTask for each of those events and one immediately. Each task
 * checks isNewDay and calls uploadDaily, which records KEY_LAST_UPLOAD_TIME only on HTTP 200. Both
 * methods read appContext, so init must run before any task.
 */
package analytics.upload;

import android.content.Context;

import analytics.qdas.core.AppConfig;
import app.device4.CommonUtil;
import app.device4.ConnectivityMonitor;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.OaidHelper;
import app.storage.SdkUtils;

import java.net.HttpURLConnection;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 每天数据上报依赖的Header上报。
 *
 */
public final class DailyUploadManager {
    private static final String TAG = "DailyUploadManager";

    /**
     * Created when the class loads; every DailyUploadTask is queued here.
     */
    public static ExecutorService executor = CommonUtil.createExecutor();

    public static Context appContext = null;

    public static void init(Context context) {
        // A null context returns early and leaves appContext and the listener setup untouched.
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        // Each network change, whether connected or not, and each screen-on queues a task;
        // screen-off does nothing. Frequent tasks are filtered by isNewDay and the file lock.
        ConnectivityMonitor.addListener(appContext, new ConnectivityMonitor.ConnectivityListener() {
            @Override
            public void onNetworkChanged(boolean connected, int netType) {
                DailyUploadTask uploadTask = new DailyUploadTask();
                executor.submit(uploadTask);
            }

            @Override
            public void onScreenOn(boolean powerSave, int netType) {
                DailyUploadTask uploadTask = new DailyUploadTask();
                executor.submit(uploadTask);
            }

            @Override
            public void onScreenOff() {

            }
        });
        DailyUploadTask uploadTask = new DailyUploadTask();
        executor.submit(uploadTask);
    }

    /**
     * isSameDay is true when the local day number of now differs from that of the last upload,
     * using the raw offset and 86,400,000 ms days. Example at UTC+8: an upload at 23:50 local and
     * a check at 00:05 the next day give different days, so the result is true. A missing time (0)
     * falls on a far earlier day, so the first check also returns true.
     */
    public static boolean isNewDay() {
        boolean isSameDay = false;
        //手动模式或安全模式，直接return
        if (AppConfig.isStartupReady()) {
            CommonUtil.d(TAG, "now is manual mode");
            return false;
        }
        if (AppConfig.isSyncReady()) {
            CommonUtil.d(TAG, "now is safe mode");
            return false;
        }
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            CommonUtil.d(TAG, "network is not available");
            return false;
        }
        long reportTime = SdkUtils.getLongPref(null, appContext, "KEY_LAST_UPLOAD_TIME", 0L);
        //判断上次上传的时间有没有跨天
        long currentTime = System.currentTimeMillis();
        //System.currentTimeMillis()获取到的是UTC时间，加上时区的时差得到本地时间
        long uploadTime = currentTime + TimeZone.getDefault().getRawOffset();
        long currentTimeMode = uploadTime / (24L * 60L * 60L * 1000L);
        uploadTime = reportTime + TimeZone.getDefault().getRawOffset();
        long reportTimeMode = uploadTime / (24L * 60L * 60L * 1000L);
        isSameDay = (currentTimeMode != reportTimeMode);
        CommonUtil.d(TAG, "isSameDay: " + isSameDay);
        return isSameDay;
    }

    /**
     * Takes the header JSON, adds oaid and gaid, and gzip-encodes it as content with p=spg and
     * k=app key. The last-upload time is saved only on HTTP 200. Any failure is logged and
     * rethrown wrapped after the stream and connection are closed.
     */
    public static void uploadDaily() throws Exception {
        //这里上传header，设置oaid和gaid字段
        JSONObject headerJson = Header.createHeader(appContext, CommonUtil.getAppKey(appContext));
        SdkUtils.putExtValue(headerJson, "oaid", OaidHelper.getOaid(appContext));
        SdkUtils.putExtValue(headerJson, "gaid", OaidHelper.getAdId(appContext));
        CommonUtil.d(TAG, "headerJson: " + headerJson.toString());
        StringBuilder dataPostBody = new StringBuilder();
        dataPostBody.append("p=");
        dataPostBody.append("spg");
        dataPostBody.append("&k=");
        dataPostBody.append(CommonUtil.getAppKey(appContext));
        dataPostBody.append("&content=");
        dataPostBody.append(CommonUtil.gzipEncodeToString(headerJson.toString()));
        HttpURLConnection conn = null;
        try {
            String path = GlobalConfig.statUrl;
            conn = CommonUtil.openConnection(path, "POST", dataPostBody.toString(), "UTF-8");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("upload failed");
            }
            //上报成功，保存上报时间
            SdkUtils.putReportValue(appContext, "KEY_LAST_UPLOAD_TIME", System.currentTimeMillis());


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
