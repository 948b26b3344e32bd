package download.api.base.config;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class AppInfo {
    public final String from;

    public AppInfo(Builder builder) {
        this.from = builder.from;
    }

    public static final class Builder {
        public String from;
    }
}
