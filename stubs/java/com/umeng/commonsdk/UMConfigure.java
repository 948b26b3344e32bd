package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK set-up (UMConfigure), which no registry here serves: the members
 * the app calls; init logs the key and channel it was given.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d("UMConfigure", "init appkey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
        }
    }
}
