/*
 * Marker interface with no methods; RewardVideoDialog casts its field to PathCallback.
 */
package app.ui.callback;

public interface DownloadAction {
}
