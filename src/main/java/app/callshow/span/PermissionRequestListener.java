/*
 * Click callback handed to PermissionConfirmDialog.create: it asks PermissionHelper to request
 * storage and location permissions on behalf of the held SplashActivity, passing
 * StringRes.agreement and the permission names after its other fixed arguments.
 */
package app.callshow.span;

import android.content.DialogInterface;

import com.prinovik.wallpaper.splash.SplashActivity;

import lib.util.common.permission.PermissionHelper;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored, so every click reaching this listener issues
        // the same request; the four strings are the platform's manifest permission names.
        PermissionHelper.requestPermissions(activity,
                "",
                "",
                18,
                false,
                null,
                StringRes.agreement,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    public PermissionRequestListener(SplashActivity activity) {
        this.activity = activity;
    }
}
