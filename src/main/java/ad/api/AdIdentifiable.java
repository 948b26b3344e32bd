/*
 * Exposes the ad provider name and code id that identify an ad.
 */
package ad.api;

public interface AdIdentifiable {
    /**
     * 得到广告商
     */
    String getAdProvider();

    /**
     * 得到广告代号Id
     */
    String getCodeId();
}
