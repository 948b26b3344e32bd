package stat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import analytics.qdas.core.StatAgent;
import app.device4.CommonUtil;
import app.device4.LineFile;
import app.device4.SdkTestSupport;
import app.storage.SdkUtils;
import app.storage.StorageConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    private final LinkedBlockingQueue<RecordedRequest> posts = new LinkedBlockingQueue<RecordedRequest>();
    private volatile int status = 500;
    private Context context;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.start();
        server = SdkTestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/update/update.php")) {
                    posts.add(request);
                    return new MockResponse().setResponseCode(status);
                }
                return new MockResponse().setResponseCode(404);
            }
        }, "p.stat.example", "stats.example");
        ReportSender.init(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void keepsAPackageUntilItIsSentThenDropsIt() throws Exception {
        JSONObject event = new JSONObject().put("key", "cover_click").put("time", 1L);
        SdkUtils.reportEvent(context, event, false, StatAgent.ReportLevel.L5);
        ((StorageConfig) SdkUtils.reportCache).flush();
        assertEquals(1, lineCount());

        ReportSender.sendPendingFiles();
        RecordedRequest failed = posts.poll(10, TimeUnit.SECONDS);
        assertEquals("POST", failed.getMethod());
        assertEquals(1, lineCount());

        status = 200;
        ReportSender.sendPendingFiles();
        String body = posts.poll(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertEquals(0, lineCount());
        String content = body.substring(body.indexOf("&content=") + "&content=".length());
        JSONObject sent = new JSONObject(CommonUtil.decompressBase64(CommonUtil.toUtf8Bytes(content)));
        assertEquals("cover_click", sent.getJSONArray("event").getJSONObject(0).getString("key"));
        assertEquals("k", sent.getJSONObject("header").getString("k"));
        // the failure before is reported with the package that went through
        assertTrue(sent.getJSONObject("header").getJSONObject("ext").getString("er").contains("500"));
    }

    private int lineCount() {
        LineFile lines = new LineFile(StorageConfig.currentFilePath);
        try {
            return lines.lineCount();
        } finally {
            lines.close();
        }
    }
}
