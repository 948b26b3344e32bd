package download.api.base.model;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public interface AdDownloadModel {
    boolean isAd();

    int getModelType();
}
