package download.engine.base.cache;

import download.engine.base.impl.DownloadCache;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * The memory cache and the disk cache of download records.
 */
public final class DownloadCaches {
    private static final DownloadCache memory = new DownloadCache();
    private static final DownloadCache disk = new DownloadCache();

    public static DownloadCache obtain(boolean onDisk) {
        return onDisk ? disk : memory;
    }
}
