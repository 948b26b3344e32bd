/*
 * Wraps SdkUtils preference storage, passing every Context through GlobalConfig.getContext first;
 * putString and putLong always pass true as the last flag, while the Prefix variants let the
 * caller choose it along with a prefix.
 */
package app.device4;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.storage.SdkUtils;

public final class PrefsHelper {
    private static Map prefKeyCache = new HashMap();
    private static Map prefValueCache = new HashMap();

    public static void initialize() {

    }

    public static void putLong(Context context, String key, long value) {
        SdkUtils.putValue(null, GlobalConfig.getContext(context), key, value, true);
    }

    public static void putStringWithPrefix(String prefix, Context context, String key, String value, boolean encrypt) {
        SdkUtils.putValue(prefix, GlobalConfig.getContext(context), key, value, encrypt);
    }

    public static void putString(Context context, String key, String value) {
        SdkUtils.putValue(null, GlobalConfig.getContext(context), key, value, true);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return SdkUtils.getStringPref(null, GlobalConfig.getContext(context), key, defaultValue, true);
    }

    public static String getStringWithPrefix(String prefix, Context context, String key, String defaultValue, boolean encrypt) {
        return SdkUtils.getStringPref(prefix, GlobalConfig.getContext(context), key, defaultValue, encrypt);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return SdkUtils.getLongPref(null, GlobalConfig.getContext(context), key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SdkUtils.removeValue(GlobalConfig.getContext(context), key);
    }

    /**
     * Slot numbers are stored one-based: ext 0 is written as header_ext_tag1 and ext 9 as
     * header_ext_tag10.
     */
    public static void setExtTag(Context context, String value, int ext) {
        putString(context, "header_ext_tag" + (ext + 1), value);
    }

    /**
     * Reads header_ext_tag1 through header_ext_tag10 into indexes 0 to 9, leaving null where no
     * value is stored, so only slots 0 to 9 from setExtTag come back; this read uses the given
     * context as is rather than GlobalConfig.getContext.
     */
    public static String[] getExtTags(Context context) {
        String[] tags = new String[10];

        String value = null;
        for (int i = 0; i < 10; i++) {
            value = SdkUtils.getStringPref(context, "header_ext_tag" + (i + 1), null);
            if (value != null) {
                tags[i] = value;
            }
        }
        return tags;
    }

}
