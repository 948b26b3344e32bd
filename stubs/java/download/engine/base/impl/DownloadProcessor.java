package download.engine.base.impl;

import android.util.SparseArray;

import download.engine.base.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class DownloadProcessor {
    private static final DownloadProcessor instance = new DownloadProcessor();

    public static DownloadProcessor getInstance() {
        return instance;
    }

    /** Memory records, then the disk records with an id not among them. */
    public List<DownloadInfo> mergeDownloadInfos(List<DownloadInfo> memory, List<DownloadInfo> disk, SparseArray monitors) {
        List<DownloadInfo> merged = new ArrayList<DownloadInfo>();
        SparseArray<DownloadInfo> ids = new SparseArray<DownloadInfo>();
        if (memory != null) {
            for (DownloadInfo info : memory) {
                merged.add(info);
                ids.put(info.getId(), info);
            }
        }
        if (disk != null) {
            for (DownloadInfo info : disk) {
                if (ids.get(info.getId()) == null) {
                    merged.add(info);
                }
            }
        }
        return merged;
    }
}
