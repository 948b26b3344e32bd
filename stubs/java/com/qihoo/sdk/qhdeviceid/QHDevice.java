package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.content.pm.PackageManager;

import device.filecache.DeviceInfo;
import device.filecache.Logger;

/**
 * Stand-in for the QHDevice device-id SDK, with the members the SDK code calls. The ids come from
 * the device's own values (IMEI, Android id, serial number), read through device.filecache.Logger.
 */
public final class QHDevice {
    /** Debug logging of device.filecache. */
    public static boolean a = false;
    /** Seconds to keep retrying an empty IMEI (off the main thread). */
    public static int c = 0;
    /** Folder of the id cache on external storage. */
    public static String deviceDirName = "qhdevice";

    private static Context context;
    private static final DeviceInfo deviceInfo = new DeviceInfo();

    public enum DataType {
        IMEI, SerialNo
    }

    public static String getDeviceId(Context ctx, DataType type) {
        context = ctx.getApplicationContext();
        return type == DataType.IMEI ? Logger.getDeviceIdWithRetry(ctx) : Logger.getSerialNo(ctx);
    }

    /** 2: the serial number; 20: MD5 of the IMEI (empty without one); other types: MD5 of IMEI, Android id and serial. */
    public static String getDeviceId(Context ctx, int type) {
        if (type == 2) {
            return getDeviceId(ctx, DataType.SerialNo);
        }
        String imei = getDeviceId(ctx, DataType.IMEI);
        if (type == 20) {
            return imei.length() == 0 ? "" : Logger.md5(imei);
        }
        return Logger.md5(imei + Logger.getAndroidId(ctx) + getDeviceId(ctx, DataType.SerialNo));
    }

    public static DeviceInfo getDeviceInfo(Context ctx) {
        context = ctx.getApplicationContext();
        return deviceInfo;
    }

    /** Whether the app holds the permission (no context yet: no). */
    public static boolean checkPermission(String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
