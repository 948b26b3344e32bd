package app.callshow.ringset;

import android.widget.Toast;

import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;

import java.io.File;

import app.download.DownloadListener;
import app.resources.id.UpgradeStrings;

/**
 * Applies a downloaded call-show video.
 */
public class CallShowCallback implements DownloadListener {
    public PhoneCallActivity activity;
    public boolean isSet;

    public CallShowCallback(PhoneCallActivity activity, boolean isSet) {
        this.activity = activity;
        this.isSet = isSet;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(File file) {
        activity.hideLoadingDialog();
        activity.applyCallShowVideo(isSet, file.getAbsolutePath());
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed() {
        activity.hideLoadingDialog();
        Toast.makeText(activity, activity.getString(UpgradeStrings.file_download_failed), Toast.LENGTH_SHORT).show();
    }
}
