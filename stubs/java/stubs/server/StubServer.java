package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Stand-in for the servers the app names (the *.example hosts): one local program on okhttp's
 * MockWebServer that answers by Host header and path. GET routes are answered from files in
 * stubs/data; POST routes take the body, decode it (form fields, the gzip+Base64 "content") and
 * keep it in {@link #arrived}. The app reaches it through the JVM proxy settings that
 * {@link #start()} sets: plain http through http.proxyHost/Port, https through a CONNECT tunnel
 * (https.proxyHost/Port) to a certificate made here for the route hosts, which becomes the
 * default trust of HttpsURLConnection.
 */
public class StubServer extends Dispatcher {
    /** "host/path" of a GET to the data file answering it (relative to the data folder, or absolute). */
    public final Map<String, String> answers = new LinkedHashMap<String, String>();
    /** "host/path" of the POSTs taken. */
    public final Set<String> posts = new HashSet<String>();
    /** Each request that arrived, in order. */
    public final List<Arrival> arrived = new CopyOnWriteArrayList<Arrival>();
    public final File dataDir;
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();

    public StubServer() {
        dataDir = new File("stubs/data");
        // statistics collector (analytics SDK)
        answers.put("stats.example/su/index.php", "cloud-control.json");
        posts.add("p.stat.example/update/update.php");
        posts.add("p.s.collector.example/pstat/plog.php");
        posts.add("p.stat.example/pstat/plog.php");
        posts.add("upload.example/pstat/plog.php");
        posts.add("activate.example/app/ac.do");
        posts.add("activate.example/app/ac1.do");
        posts.add("activate.example/app/sdk.do");
        // self-update check and the package it names
        answers.put("update-server.example/app/update", "update.json");
        answers.put("update-server.example/app/wallpaper-2.0.apk", "wallpaper-2.0.apk");
    }

    /** One request: method, host, path and, for a POST, its form fields ("content" decoded). */
    public static final class Arrival {
        public final String method;
        public final String route;
        public final String query;
        public final Map<String, String> fields;

        Arrival(String method, String route, String query, Map<String, String> fields) {
            this.method = method;
            this.route = route;
            this.query = query;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + route + (query == null ? "" : "?" + query) + (fields.isEmpty() ? "" : " " + fields);
        }
    }

    public void start() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        Set<String> hosts = new HashSet<String>();
        for (String route : answers.keySet()) {
            hosts.add(route.substring(0, route.indexOf('/')));
        }
        for (String route : posts) {
            hosts.add(route.substring(0, route.indexOf('/')));
        }
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().commonName("stub server");
        for (String host : hosts) {
            certificate.addSubjectAlternativeName(host);
        }
        HeldCertificate held = certificate.build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(held.certificate()).build().sslSocketFactory());
        plain.setDispatcher(this);
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders();
                }
                return StubServer.this.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.useHttps(serverCertificates.sslSocketFactory(), true);
        plain.start();
        tunnel.start();
        System.setProperty("http.proxyHost", plain.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", tunnel.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
    }

    public void stop() throws IOException {
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        plain.shutdown();
        tunnel.shutdown();
    }

    /** The arrivals of one "host/path". */
    public List<Arrival> arrived(String route) {
        List<Arrival> found = new ArrayList<Arrival>();
        for (Arrival arrival : arrived) {
            if (arrival.route.equals(route)) {
                found.add(arrival);
            }
        }
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String host = request.getHeader("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String target = request.getRequestLine().split(" ")[1].replaceFirst("^[a-z]+://[^/]+", "");
        int q = target.indexOf('?');
        String route = host + (q < 0 ? target : target.substring(0, q));
        String query = q < 0 ? null : target.substring(q + 1);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if ("POST".equals(request.getMethod())) {
            readForm(request.getBody().readUtf8(), fields);
        }
        arrived.add(new Arrival(request.getMethod(), route, query, fields));
        try {
            if ("GET".equals(request.getMethod()) && answers.containsKey(route)) {
                byte[] data = Files.readAllBytes(dataDir.toPath().resolve(answers.get(route)));
                return new MockResponse().setBody(new Buffer().write(data));
            }
            if ("POST".equals(request.getMethod()) && posts.contains(route)) {
                return new MockResponse().setBody("ok");
            }
            MockResponse content = "GET".equals(request.getMethod()) ? ContentApi.answer(dataDir, route, query) : null;
            if (content != null) {
                return content;
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Splits a form body (sent without URL encoding); a gzip+Base64 "content" is kept as its text. */
    private static void readForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (name.equals("content")) {
                try {
                    value = ungzip(value);
                } catch (Exception e) {
                    // kept as it came
                }
            }
            fields.put(name, value);
        }
    }

    private static String ungzip(String base64) throws IOException {
        Buffer text = new Buffer();
        text.readFrom(new GZIPInputStream(new Buffer().write(Base64.getUrlDecoder().decode(base64)).inputStream()));
        return text.readString(Charset.forName("UTF-8"));
    }
}
