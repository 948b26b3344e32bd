/*
 * Starts a FetchTask on the shared fetcher, which must be a TextFetcher, to download a URL's text.
 */
package app.net.fetch;

public class AdTracker {

    public static FetchEngine impl = new TextFetcher();

    public static void load(String url, ConfigCallback callback) {
        ((TextFetcher)impl).new FetchTask(callback).execute(url);
    }

}
