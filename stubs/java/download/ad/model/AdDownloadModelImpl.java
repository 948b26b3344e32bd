package download.ad.model;

import download.api.base.model.AdDownloadModel;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 */
public final class AdDownloadModelImpl implements AdDownloadModel {
    public boolean ad;
    public int modelType;

    public boolean isAd() {
        return ad;
    }

    public int getModelType() {
        return modelType;
    }
}
