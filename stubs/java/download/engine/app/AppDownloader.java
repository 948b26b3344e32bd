package download.engine.app;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class AppDownloader {
    private static final AppDownloader instance = new AppDownloader();

    public static AppDownloader getInstance() {
        return instance;
    }
}
