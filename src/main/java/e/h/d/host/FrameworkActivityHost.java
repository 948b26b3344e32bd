package e.h.d.host;

import android.app.Activity;
import android.content.Context;

import e.h.d.dialog.PermissionConfirmDialog;

/**
 * Host for activities outside AppCompat. Permission results arrive in the activity's
 * onRequestPermissionsResult.
 */
public class FrameworkActivityHost extends PermissionUtils<Activity> {
    public FrameworkActivityHost(Activity host) {
        super(host);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }

    public Context getHostContext() {
        return host;
    }

    public void requestPermissionsFallback(String tag, int[] values, int titleRes, String title, String content, String ok, final int requestCode, int cancel, final String... permissions) {
        PermissionConfirmDialog.create(host, values, title, content, ok,
                (dialog, which) -> requestPermissions(requestCode, permissions), null, null).show();
    }
}
