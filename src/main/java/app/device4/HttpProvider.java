/*
 * Sends one HTTP request with HttpURLConnection and returns its status and body as a Callback.
 * When AppConfig.keys has entries and the URL is HTTPS, the connection gets a TLS context whose
 * trust manager and hostname verifier both require a certificate whose lowercase SHA-256 hex hash
 * is in that set. The body is read fully as UTF-8 and the connection is disconnected before the
 * Callback is built, so the Callback only replays the stored text.
 */
package app.device4;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.Callback;
import analytics.qdas.core.HttpClient;

public final class HttpProvider implements HttpClient {

    @Override
    public Callback request(String url,String method,Map<String,String> headers,byte[] data) throws Exception {

        InputStream inputStream = null;

        URL endpoint = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) endpoint.openConnection();
        if (headers != null) {
            // Headers are applied first, so the Connection and Content-Length values set below
            // replace any header of the same name from the map.
            Iterator names = headers.keySet().iterator();

            while (names.hasNext()) {
                String name = (String) names.next();
                conn.setRequestProperty(name, headers.get(name));
            }
        }

        // Below API 19 a Connection: close header asks the server not to keep the connection
        // alive.
        if (Build.VERSION.SDK_INT < 19) {
            conn.setRequestProperty("Connection", "close");
        }

        conn.setConnectTimeout(45000);
        conn.setReadTimeout(60000);
        conn.setAllowUserInteraction(false);
        // Redirects are not followed, so a 3xx status reaches the Callback as is.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        // Copied so that a later change to AppConfig.keys does not affect this request's checks;
        // an empty set leaves the platform's default trust checks in place.
        Set keys = new HashSet(AppConfig.keys);
        if (conn instanceof HttpsURLConnection && !keys.isEmpty()) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new PinningTrustManager(keys)}, new SecureRandom());
                httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConn.setHostnameVerifier(new PinnedHostnameVerifier(keys));
            } catch (Exception error) {
                // If the TLS setup fails the error is only logged, and the request goes on with
                // the default socket factory and verifier.
                CommonUtil.logErrorWithThrowable("DefaultBufferedHttpProvider", "", error);
            }
        }

        if (data != null) {
            long length = (long) data.length;
            // The long overload exists only from API 19; below it the length is cast to int.
            if (Build.VERSION.SDK_INT >= 19) {
                conn.setFixedLengthStreamingMode(length);
            } else {
                conn.setFixedLengthStreamingMode((int) length);
            }

            conn.setRequestProperty("Content-Length", String.valueOf(length));
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.flush();
            os.close();
        }

        final int responseCode;
        final String responseBody;
        try {
            responseCode = conn.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null and then gives
            // an empty body.
            inputStream = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            responseBody = inputStream == null ? "" : CommonUtil.readStreamToString(inputStream, "UTF-8");

        } catch (Throwable throwable) {
            // Any failure while reading, including an IOException from getResponseCode, is wrapped
            // in a plain Exception.
            throw new Exception(throwable);
        } finally {
            CommonUtil.closeQuietly(inputStream);
            conn.disconnect();
        }

        return new Callback() {
            @Override
            public int status_code() {
                return responseCode;
            }

            @Override
            public byte[] input_bytes() {
                return CommonUtil.toUtf8Bytes(responseBody);
            }

            @Override
            public InputStream error_stream() {
                // Non-null only for error statuses; e.g. a 404 body comes back here and also from
                // input_bytes.
                return responseCode >= 400 ? new ByteArrayInputStream(CommonUtil.toUtf8Bytes(responseBody)) : null;
            }
        };
    }


    /**
     * Hashes the DER encoding with SHA-256 and returns lowercase hex, the form in which the
     * entries of AppConfig.keys are compared.
     */
    public static String getCertificateHash(Certificate certificate) throws NoSuchAlgorithmException, CertificateEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return CommonUtil.toHexString(digest.digest(certificate.getEncoded())).toLowerCase();
    }

    private static final class PinningTrustManager implements X509TrustManager {
        private final Set pins;

        PinningTrustManager(Set pins) {
            this.pins = pins;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        /**
         * Walks the chain from the peer certificate upward and accepts at the first certificate
         * whose hash is pinned; before moving on, it checks that the current certificate is signed
         * by the next one's key. E.g. with chain [leaf, intermediate, root] and only the
         * intermediate pinned, the leaf is verified against the intermediate and the walk stops at
         * the intermediate. Any exception, including a failed signature check, becomes a
         * CertificateException.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain != null && chain.length != 0) {
                try {
                    boolean found = false;
                    X509Certificate[] certificateChain = chain;
                    int length = chain.length;

                    for (int i = 0; i < length; ++i) {
                        X509Certificate certificate = certificateChain[i];
                        String certificateHash = getCertificateHash(certificate);
                        boolean isValid = this.pins.contains(certificateHash);
                        if (isValid) {
                            found = true;
                            break;
                        }
                        if (i + 1 < length) {
                            certificate.verify(certificateChain[i + 1].getPublicKey());
                        }
                    }

                    if (!found) {
                        throw new CertificateException("Trust  certification not found");
                    }

                } catch (Exception error) {
                    CommonUtil.logErrorWithThrowable("DefaultBufferedHttpProvider", "", error);
                    throw new CertificateException(error);
                }
            } else {
                throw new CertificateException("X509Certificate is null or empty");
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static final class PinnedHostnameVerifier implements HostnameVerifier {
        public final Set pins;

        public PinnedHostnameVerifier(Set set) {
            this.pins = set;
        }

        /**
         * Runs the platform's hostname check first, then requires at least one peer certificate
         * with a pinned hash; any exception results in false.
         */
        public boolean verify(String hostname, SSLSession session) {
            try {
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return false;
                }
                Certificate[] certificates = session.getPeerCertificates();
                int len = certificates.length;

                for(int n = 0; n < len; ++n) {
                    Certificate certificate = certificates[n];
                    String certificateHash = getCertificateHash(certificate);
                    if (this.pins.contains(certificateHash)) {
                        return true;
                    }
                }
            } catch (Throwable error) {
                ;
            }

            return false;
        }

    }
}
