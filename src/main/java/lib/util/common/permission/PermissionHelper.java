package lib.util.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.core.common.PermissionCallbacks;
import app.stats.activity.StatActivity;
import e.h.d.host.PermissionUtils;

/**
 * Checks and requests runtime permissions through the e.h.d hosts and hands the result to a
 * PermissionCallbacks receiver.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context context, String... perms) {
        // Permissions are granted at install below API 23.
        return Build.VERSION.SDK_INT < 23 || StatActivity.hasAllPermissions(context, perms);
    }

    /**
     * Requests the permissions, or reports them granted at once when all are held. With
     * showRationale the host first shows the rationale dialog listing permissionNames.
     */
    public static void requestPermissions(Activity host, String title, String rationale, int requestCode, boolean showRationale, int[] permissionNames, int positiveTextRes, String... perms) {
        if (hasPermission(host, perms)) {
            onRequestPermissionsResult(requestCode, perms, new int[perms.length], host);
            return;
        }
        PermissionUtils<? extends Activity> permissionHost = PermissionUtils.create(host);
        if (showRationale) {
            permissionHost.requestPermissionsFallback("", permissionNames, 0, title, rationale, host.getString(positiveTextRes), requestCode, 0, perms);
        } else {
            permissionHost.requestPermissions(requestCode, perms);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionDenied(requestCode, denied);
            }
        }
    }
}
