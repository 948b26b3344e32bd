package app.device2;

import app.storage.SdkUtils;

public final class FileUtils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return SdkUtils.md5(text);
    }
}
