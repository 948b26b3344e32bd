/*
 * Dialog button handler that dismisses the activity's permissionDialog when that field is not
 * null.
 */
package app.home;

import android.content.DialogInterface;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is read at click time, so the dialog dismissed is whatever the activity holds
        // then.
        if (this.activity.permissionDialog != null) this.activity.permissionDialog.dismiss();
    }

    public DismissDialogClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
