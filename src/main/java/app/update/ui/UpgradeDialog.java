/*
 * Shows the update message from UpdateInfoBean with commit and cancel buttons. Commit opens a
 * DownloadDialog for the update url; the cancel button depends on isForce. "1" in any case labels
 * it as exit and uses ExitAppClickListener; any other value offers "not now" and uses
 * DismissClickListener. Window sizing and dimming match DownloadDialog.
 */
package app.update.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinovik.wallpaper.self_update.model.UpdateInfoBean;

import app.device.DeviceUtils;
import app.dialog.ActivityDialog;
import app.resources.id.DimenResources;
import app.resources.id.DrawableResources;
import app.resources.id.IdResources;
import app.resources.id.LayoutResources;
import app.resources.id.UpgradeStrings;

/**
 * 软件升级对话框
 *
 */
public class UpgradeDialog extends ActivityDialog {

    public UpdateInfoBean updateInfo;

    public UpgradeDialog(Context context, UpdateInfoBean updateInfoBean) {
        super(context);
        this.updateInfo = updateInfoBean;
        // init reads updateInfo, so the field is assigned first.
        init();
    }

    private void init() {
        setContentView(LayoutResources.dialog_upgrade);
        TextView textView = findViewById(IdResources.tv_msg);
        textView.setText(updateInfo.message);

        TextView commitView = findViewById(IdResources.btn_commit);
        commitView.setOnClickListener(this::onCommitClick);

        TextView cancelView = findViewById(IdResources.btn_cancel);
        View.OnClickListener cancelListener;
        // isForce must not be null, or this call throws while the dialog is built.
        if (updateInfo.isForce.equalsIgnoreCase("1")) {
            cancelView.setText(activity.getString(UpgradeStrings.exit_app));
            cancelListener = new ExitAppClickListener(this);
        } else {
            cancelView.setText(activity.getString(UpgradeStrings.no_update_now));
            cancelListener = new DismissClickListener(this);
        }
        cancelView.setOnClickListener(cancelListener);

        // Back and outside taps are disabled so the user has to choose one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(DrawableResources.transparent);
        params.width = activity.getResources().getDimensionPixelSize(DimenResources.select_asset_dialog_width);
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void onCommitClick(View view) {
        // A null or empty url skips the download and only closes this dialog.
        if (!DeviceUtils.isEmptyOrNull(updateInfo.url)) {
            DownloadDialog downloadDialog = new DownloadDialog(activity, updateInfo.url);
            downloadDialog.show();
        }
        // Runs after show, so the download dialog stays open while this one closes.
        dismiss();
    }
}
