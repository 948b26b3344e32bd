/*
 * Applies download events to DownloadDialog's widgets and host activity: progress bar and
 * percentage text, a long toast on failure, and an install intent for the finished file. All
 * methods touch views or the activity, so they must run on the main thread, which DownloadTask
 * ensures when directCallback is false.
 */
package app.update.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.id.UpgradeStrings;
import app.update.download.DownloadCallback;

import java.io.File;
import java.util.Locale;

public class DownloadDialogCallback implements DownloadCallback {

    public final DownloadDialog dialog;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public DownloadDialogCallback(DownloadDialog downloadDialog, ProgressBar pbBar, TextView tvMessage) {
        dialog = downloadDialog;
        progressBar = pbBar;
        messageView = tvMessage;
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // "%%" prints a literal percent sign; progress 42 shows the text ending in "42%".
        messageView.setText(String.format(Locale.getDefault(), "正在更新数据文件，已完成%d%%", progress));
    }

    public void showDownloadFailed() {
        Toast.makeText(dialog.activity, dialog.activity.getString(UpgradeStrings.file_download_failed), Toast.LENGTH_LONG).show();
    }

    public void installApk(File file) {
        Context context=dialog.activity;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // From Android N a content uri from FileProvider is used, with authority packageName +
            // ".fileprovider", which must match a provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android7.0之后获取uri要用内容提供器
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //Android7.0以上要添加临时访问权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the installer open the content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the activity finishes even when starting the installer failed.
        dialog.activity.finish();
    }
}
