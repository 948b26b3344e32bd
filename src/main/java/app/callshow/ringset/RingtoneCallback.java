package app.callshow.ringset;

import android.widget.Toast;

import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;

import java.io.File;

import app.download.DownloadListener;
import app.resources.string.AppStrings;
import app.resources.id.UpgradeStrings;

/**
 * Makes a downloaded mp3 the ringtone, then reports success and closes the screen.
 */
public class RingtoneCallback implements DownloadListener {
    public PhoneCallActivity activity;

    public RingtoneCallback(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(File file) {
        activity.phoneCallManager.saveRingtone(activity, file.getAbsolutePath());
        Toast.makeText(activity, activity.getString(AppStrings.call_phone_set_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed() {
        Toast.makeText(activity, activity.getString(UpgradeStrings.file_download_failed), Toast.LENGTH_SHORT).show();
    }
}
