package app.core.common.permission;

import android.content.Context;
import android.content.DialogInterface;

import app.decor.StringIds;
import app.device.DeviceUtils;
import e.h.d.dialog.PermissionConfirmDialog;

/**
 * Tells the user that a permission was refused for good and offers this app's settings page.
 */
public class PermissionUtils {

    public static void showSettingsDialog(final Context context) {
        PermissionConfirmDialog.create(context, null, context.getString(StringIds.title_settings_dialog),
                context.getString(StringIds.rationale_ask_again), context.getString(StringIds.go_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.openAppSettings(context);
                    }
                }, context.getString(StringIds.cancel), null).show();
    }
}
