/*
 * Handles the privacy dialog's agree button through the dialog's activityHost, cast to
 * SplashActivity. It records IS_APP_FIRST_ENTRY as false while the first-run dialog is showing. On
 * Android 6.0 and up it then opens a permission confirmation dialog whose show listener closes the
 * first-run dialog and whose dismiss listener starts the splash ad. On older releases it closes
 * the first-run dialog and starts the ad directly.
 */
package app.privacy.dialog;

import android.os.Build;
import android.view.View;

import com.prinovik.wallpaper.splash.SplashActivity;

import app.device.DeviceUtils;
import e.h.d.dialog.PermissionConfirmDialog;
import app.callshow.span.DialogDismissListener;
import app.callshow.span.DialogShowListener;
import app.callshow.span.PermissionRequestListener;
import app.callshow.span.StringRes;

public class AgreeClickListener implements View.OnClickListener {

    public final PrivacyPolicyDialog dialog;

    @Override
    public void onClick(View v) {
        // A null activityHost makes the click do nothing; the cast requires the host to be a
        // SplashActivity.
        if (dialog.activityHost != null) {
            SplashActivity activity = (SplashActivity) dialog.activityHost;
            if (activity.firstRunDialog != null && activity.firstRunDialog.isShowing()) {
                // 保存首次进入状态
                DeviceUtils.putSharedValue(
                        "share_data", activity.getApplicationContext(), "IS_APP_FIRST_ENTRY", Boolean.FALSE);
            }
            // Runtime permission prompts exist only from API 23, so older devices skip the
            // confirmation dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionConfirmDialog permissionDialog = PermissionConfirmDialog.create(
                        activity,
                        new int[] { StringRes.permission_save },
                        activity.getString(StringRes.permission_save_apply),
                        activity.getString(StringRes.permission_save_apply_content),
                        activity.getString(StringRes.agreement),
                        new PermissionRequestListener(activity),
                        "",
                        null);
                // The listeners set the order: the first-run dialog closes when this dialog
                // appears, and the splash ad loads only after this dialog is dismissed.
                permissionDialog.setOnShowListener(new DialogShowListener(activity));
                permissionDialog.setOnDismissListener(new DialogDismissListener(activity));
                permissionDialog.show();
            } else {
                activity.firstRunDialog.dismiss();
                activity.loadSplashAd();
            }
        }
    }

    public AgreeClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }
}
