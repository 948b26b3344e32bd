package app.device2;

import android.text.TextUtils;

import app.device.DeviceUtils;

public final class SystemPropertyUtils {
    /** The system property, or def when it is unset. */
    public static String get(String key, String def) {
        String value = DeviceUtils.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
