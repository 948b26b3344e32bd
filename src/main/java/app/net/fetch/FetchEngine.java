/*
 * Declares no methods; AdTracker stores its fetcher as this type and casts it back.
 */
package app.net.fetch;

public interface FetchEngine {




}
