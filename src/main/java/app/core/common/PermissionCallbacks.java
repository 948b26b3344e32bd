package app.core.common;

import java.util.List;

/**
 * Receives the split result of a runtime permission request from PermissionHelper.
 */
public interface PermissionCallbacks {
    void onPermissionGranted(int requestCode, List<String> perms);

    void onPermissionDenied(int requestCode, List<String> perms);
}
