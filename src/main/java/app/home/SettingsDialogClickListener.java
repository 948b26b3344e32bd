/*
 * Dialog button handler that calls PermissionUtils.openAppSettings with the activity, whichever
 * button was pressed.
 */
package app.home;

import android.content.DialogInterface;

import e.h.d.host.PermissionUtils;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

public class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public SettingsDialogClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openAppSettings(this.activity);
    }
}
