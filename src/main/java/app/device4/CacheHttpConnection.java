/*
 * Presents a response already held by a Callback as an HttpURLConnection, so code that reads
 * connections can use it without network access: connect and disconnect do nothing, and the
 * status, body and error stream all come from the callback.
 */
package app.device4;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import analytics.qdas.core.Callback;

public final class CacheHttpConnection extends HttpURLConnection {
    public final Callback cache;

    public CacheHttpConnection(URL url, Callback r) {
        super(url);
        cache = r;
    }

    @Override
    public final void connect() {
    }

    @Override
    public final  void disconnect() {
    }

    @Override
    public final InputStream getErrorStream() {
        return cache.error_stream();
    }

    public final InputStream getInputStream() {
        if (cache.input_bytes() == null) {
            return null;
        }
        return new ByteArrayInputStream(cache.input_bytes());
    }

    public final int getResponseCode() {
        // With no callback the status reads as 600.
        return cache != null ? cache.status_code() : 600;
    }

    @Override
    public final boolean usingProxy() {
        return false;
    }
}
