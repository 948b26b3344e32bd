package app.analytics.sdk.core.util;

import android.content.Context;

import java.util.UUID;

import app.device4.CommonUtil;

public final class DeviceUuid {
    /** A UUID derived from the device's M2 hash, the same on every call. */
    public static String get(Context context) {
        return UUID.nameUUIDFromBytes(CommonUtil.toUtf8Bytes(CommonUtil.getM2(context))).toString();
    }
}
