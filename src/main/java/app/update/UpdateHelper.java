/*
 * Shows the upgrade dialog only when write access to external storage is already granted. If it is
 * missing, the permission is requested and this call ends without a dialog. If it is granted, the
 * dialog is shown on the main thread: the task runs at once when the caller is already on the main
 * looper, and is otherwise posted to the shared main-thread handler.
 */
package app.update;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.prinovik.wallpaper.self_update.model.UpdateInfoBean;

import app.device2.MainThreadHolder;
import app.stats.activity.StatActivity;
import app.update.ui.UpgradeDialog;

/**
 * 软件升级检查
 */
public class UpdateHelper {
    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void checkPermissionAndShow(final Activity activity, final UpdateInfoBean bean) {
        String[] permissions = UpdateHelper.storagePermissions;
        boolean pass = StatActivity.hasAllPermissions(activity, permissions);
        if (!pass) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
        // granted is the check made before the request, so a permission granted in response to
        // that request does not show the dialog on this call.
        boolean granted = pass;
        if (granted) {
            ShowUpdateDialogTask task = new ShowUpdateDialogTask(activity, bean);
            // UpdateCheckCallback calls this from OkHttp's callback thread, which is not the main
            // looper, so that path posts the task instead of running it.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                task.run();
            } else {
                MainThreadHolder.handler.post(task);
            }
        }
    }

    public static void showUpdateDialog(Activity activity, UpdateInfoBean bean) {
        UpgradeDialog dialog = new UpgradeDialog(activity, bean);
        dialog.show();
    }
}
