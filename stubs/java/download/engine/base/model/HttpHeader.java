package download.engine.base.model;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class HttpHeader {
    public String name;
    public String value;
}
