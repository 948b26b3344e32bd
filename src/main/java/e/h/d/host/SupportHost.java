package e.h.d.host;

import android.support.v4.app.FragmentManager;

import e.h.d.dialog.PermissionConfirmDialog;

/**
 * Base of the support-library hosts: the rationale is a permission dialog whose positive button
 * makes the request.
 */
public abstract class SupportHost<T> extends PermissionUtils<T> {
    public SupportHost(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    public void requestPermissionsFallback(String tag, int[] values, int titleRes, String title, String content, String ok, final int requestCode, int cancel, final String... permissions) {
        PermissionConfirmDialog.create(getHostContext(), values, title, content, ok,
                (dialog, which) -> requestPermissions(requestCode, permissions), null, null).show();
    }
}
