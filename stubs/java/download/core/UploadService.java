package download.core;

import android.util.Log;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * Sends the library's upload requests; with no server of its own here, a request is logged.
 */
public final class UploadService {
    public static final class Holder {
        public static final UploadService client = new UploadService();
    }

    public void send(DownloadComponents.Upload.Request request) {
        Log.d("UploadService", String.valueOf(request.params));
    }
}
