/*
 * Runnable that shows an UpgradeDialog for its stored activity and update info, so UpdateHelper
 * can either run it directly or post it to the main thread.
 */
package app.update;

import android.app.Activity;

import com.prinovik.wallpaper.self_update.model.UpdateInfoBean;

public final class ShowUpdateDialogTask implements Runnable {
    public final Activity activity;
    public final UpdateInfoBean bean;

    public ShowUpdateDialogTask(Activity activity, UpdateInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        UpdateHelper.showUpdateDialog(activity, bean);
    }
}
