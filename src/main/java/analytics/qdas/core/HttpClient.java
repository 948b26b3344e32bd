package analytics.qdas.core;

import java.util.Map;

/**
 * Sends one HTTP request for the SDK (AppConfig.handler); the response comes back as a Callback.
 */
public interface HttpClient {
    Callback request(String url, String method, Map<String, String> headers, byte[] data) throws Exception;
}
