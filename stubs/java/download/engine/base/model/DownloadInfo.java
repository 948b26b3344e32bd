package download.engine.base.model;

import java.util.List;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * One finished download.
 */
public final class DownloadInfo {
    public int id;
    public String title;
    public String url;
    public String savePath;
    public String name;
    public String mimeType;
    public long totalBytes;
    public List<HttpHeader> headers;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }
}
