/*
 * Static configuration holder whose getters mostly return fixed values: a null app key, an empty
 * channel, upload mode 0, and false for enabled, debug, test, background upload and silent, while
 * isAvailable returns true. Two readiness checks compare the public counters initTime and
 * uploadTime with 1, so other code controls them by writing those fields. setAppKey is the one
 * method here that writes shared state: it sets up GlobalConfig with the context, stores the key
 * in CommonUtil.appKey, then initializes PrefsHelper. The remaining public static fields are
 * mutable and shared by all callers.
 */
package analytics.qdas.core;

import android.content.Context;

import app.device3.DeviceMarker;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.HttpProvider;
import app.device4.PrefsHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppConfig {

    public static Map<String,Boolean> flags=new HashMap<String, Boolean>();

    // Only an empty feature set counts as supported.
    public static boolean isSupported(int flags) {
        return (0 & flags) == flags;
    }

    public static String getAppKey() {
        return null;
    }

    @Deprecated
    public static String getChannel() {
        return "";
    }

    public static int getUploadMode() {
        return 0;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isDebugMode() {
        CommonUtil.logDebug("QHConfig", "isDebugMode");
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isBackgroundUploadEnabled() {
        CommonUtil.logDebug("QHConfig", "isEnabledBackgroundUpload");
        return false;
    }

    public static long initTime = 0L;
    public static long uploadTime = 0L;
    
    /**
     * True only when initTime is exactly 1; the initial 0 or any other value gives false.
     */
    public static boolean isStartupReady() {
        return initTime == 1L;
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * Same rule as isStartupReady, applied to uploadTime.
     */
    public static boolean isSyncReady() {
        return uploadTime == 1L;
    }
    
    public static boolean isSilent() {
        return false;
    }

    public static StateListener getObserver() {
        return null;
    }

    public static final Set<String>        keys = new HashSet<String>();
    public static HttpClient          handler = new HttpProvider();
    public static boolean debug = false;
    public static boolean background = false;
    public static DeviceMarker settings = null;


    public static void setAppKey(Context context, String key) {
        CommonUtil.logDebug("QHConfig", "setAppkey: context: "+context+" appkey: "+key);
        // The three steps run in this order inside one try, so if initAppContext throws, the key
        // is not stored and PrefsHelper is not initialized; the Throwable is logged and not passed
        // on.
        try{
            GlobalConfig.initAppContext(context);
            CommonUtil.appKey = key;
            PrefsHelper.initialize();

        }catch (Throwable t){

            CommonUtil.logErrorWithThrowable("QHConfig","setAppkey",t);
        }
    }

}
