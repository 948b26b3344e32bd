/*
 * Empty app-info type returned by NativeAdData.getAppInfo; it declares no members.
 */
package ad.source;

@SuppressWarnings({"unused"})
public final class AdAppInfo {
}
