package download.engine.base.setting;

import download.core.DownloadComponents;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * Settings of one download, read from the host's settings JSON.
 */
public final class DownloadSetting {
    public static DownloadSetting obtain(int id) {
        return new DownloadSetting();
    }

    public int optInt(String key, int defValue) {
        return DownloadComponents.Global.getSettingsJson().optInt(key, defValue);
    }
}
