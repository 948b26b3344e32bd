/*
 * Host used below API 23, where permissions are granted at install time, so both request methods
 * throw IllegalStateException instead of asking. The context comes from the host when it is an
 * Activity or a support Fragment; any other host type throws, with the host's string form in the
 * message.
 */
package e.h.d.host;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import util.strings.AdStringUtil;

public class LegacyHost<T> extends PermissionUtils<T> {
    public LegacyHost(T host) {
        super(host);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    public Context getHostContext() {
        T t = host;
        if (t instanceof Activity) {
            return (Activity) t;
        }
        if (t instanceof Fragment) {
            return ((Fragment) t).getContext();
        }
        throw new IllegalStateException(AdStringUtil.newBuilder("Unknown host: ").append(host).toString());
    }

    public void requestPermissionsFallback(String tag, int[] values, int titleRes, String title, String content, String ok, int requestCode, int cancel, String... permissions) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
