package download.engine.base.impl;

import download.engine.base.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * The records of finished downloads.
 */
public final class DownloadCache {
    public final List<DownloadInfo> infos = new ArrayList<DownloadInfo>();

    public synchronized List<DownloadInfo> getDownloadInfoList(String mimeType) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : infos) {
            if (mimeType.equals(info.mimeType)) {
                list.add(info);
            }
        }
        return list;
    }
}
