package download.engine.base.impl;

import android.content.Context;

import download.engine.base.cache.DownloadCaches;
import download.engine.base.model.DownloadInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance(Context context) {
        return instance;
    }

    public List<DownloadInfo> getSuccessfulDownloadInfosWithMimeType(String mimeType) {
        return DownloadCaches.obtain(false).getDownloadInfoList(mimeType);
    }

    public void clearDownloadData(int id) {
        for (boolean onDisk : new boolean[]{false, true}) {
            DownloadCache cache = DownloadCaches.obtain(onDisk);
            synchronized (cache) {
                for (Iterator<DownloadInfo> it = cache.infos.iterator(); it.hasNext(); ) {
                    if (it.next().getId() == id) {
                        it.remove();
                    }
                }
            }
        }
    }
}
