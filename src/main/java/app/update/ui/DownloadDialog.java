/*
 * Shows download progress for url and starts the download as soon as it is built. init enqueues an
 * OkHttp call whose DownloadTask reports through a DownloadDialogCallback bound to this dialog's
 * progress bar and message view. Cancel aborts the call, closes the dialog, runs the upgrade check
 * again through IUpgradeService found via ARouter, and finishes a StatActivity host. Back presses
 * and outside taps never close it.
 */
package app.update.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import app.dialog.ActivityDialog;
import app.resources.id.DimenResources;
import app.resources.id.DrawableResources;
import app.resources.id.IdResources;
import app.resources.id.LayoutResources;
import app.stats.activity.StatActivity;
import app.update.download.DownloadTask;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 软件下载对话框
 */
public class DownloadDialog extends ActivityDialog {

    public String url;

    public DownloadDialog(Context context, String url) {
        super(context);
        this.url = url;
        // url must be set before init, since init builds the request from it.
        init();
    }

    private void init() {

        setContentView(LayoutResources.dialog_download);
        TextView textMessage = findViewById(IdResources.tv_msg);
        ProgressBar progressBar = findViewById(IdResources.btn_progress_bar);
        DownloadDialogCallback downloadDialogCallback = new DownloadDialogCallback(this, progressBar, textMessage);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        // A new OkHttpClient is built for each dialog.
        Call call = new OkHttpClient.Builder().build().newCall(request);
        // false makes DownloadTask post UI updates to the main thread, because enqueue delivers
        // callbacks on a background thread; null target means the file name comes from url.
        DownloadTask downloadTask = new DownloadTask(false, downloadDialogCallback, null, url);
        call.enqueue(downloadTask);

        TextView cancelButton = findViewById(IdResources.btn_cancel);
        cancelButton.setOnClickListener(view -> {
            // Cancelling makes the pending download fail, so DownloadTask ends in
            // showDownloadFailed instead of installApk.
            call.cancel();
            dismiss();

            //检查升级
            IUpgradeService iUpgradeService = (IUpgradeService) ARouter.getInstance().build("/self_update/IUpgradeService").navigation();
            // The host activity must be a FragmentActivity or this cast throws.
            iUpgradeService.checkUpgrade((FragmentActivity) activity, null);
            if(activity instanceof StatActivity){
                activity.finish();
            }
        });

        TextView commitButton = findViewById(IdResources.btn_commit);
        // Commit only hides the dialog; the enqueued download keeps running and still reports
        // through the callback.
        commitButton.setOnClickListener(view -> dismiss());

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(DrawableResources.transparent);
        // Width comes from a dimension resource, height wraps the content, and the activity behind
        // is dimmed by half.
        params.width = activity.getResources().getDimensionPixelSize(DimenResources.select_asset_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
