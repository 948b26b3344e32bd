package app.device2;

import app.device.DeviceUtils;
import app.storage.SdkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return SdkUtils.md5(text);
    }

    /** Lower-case hex MD5 of the file's bytes, or "md5error" when it cannot be read. */
    public static String getFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, len);
            }
            return DeviceUtils.bytesToHex(digest.digest());
        } catch (Exception e) {
            return "md5error";
        }
    }
}
