/*
 * Cancel listener for forced updates: closes the UpgradeDialog, asks IUpgradeService, looked up
 * through ARouter by path, to check for an upgrade again for the host activity, and finishes that
 * activity when it is a StatActivity.
 */
package app.update.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import app.stats.activity.StatActivity;

public class ExitAppClickListener implements View.OnClickListener {

    public final UpgradeDialog dialog;

    public ExitAppClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        //检查升级
        IUpgradeService iUpgradeService = (IUpgradeService) ARouter.getInstance().build("/self_update/IUpgradeService").navigation();
        // Throws ClassCastException unless the host is a FragmentActivity.
        iUpgradeService.checkUpgrade((FragmentActivity) dialog.activity, null);
        if(dialog.activity instanceof StatActivity){
            dialog.activity.finish();
        }
    }
}
