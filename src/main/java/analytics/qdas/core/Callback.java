/*
 * Declares access to a response's status code, body bytes and error stream.
 */
package analytics.qdas.core;

import java.io.InputStream;

public interface Callback {
    int status_code();

    byte[] input_bytes();

    InputStream error_stream();
}
