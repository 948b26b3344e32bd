/*
 * Click listener that only dismisses the given UpgradeDialog, used for the non-forced cancel
 * button.
 */
package app.update.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final UpgradeDialog dialog;

    public DismissClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
