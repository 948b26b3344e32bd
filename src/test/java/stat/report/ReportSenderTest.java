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

import java.util.List;

import analytics.qdas.core.StatAgent;
import app.device4.LineFile;
import app.device4.SdkTestSupport;
import app.storage.SdkUtils;
import app.storage.StorageConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    private static final String UPLOAD = "p.stat.example/update/update.php";
    private volatile int status = 500;
    private Context context;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.start();
        server = new StubServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse served = super.dispatch(request);
                return request.getPath().startsWith("/update/update.php") ? served.setResponseCode(status) : served;
            }
        };
        // No cloud control here: the record of its change would join the stored package.
        server.answers.remove("stats.example/su/index.php");
        server.start();
        ReportSender.init(context);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Waits for the count-th upload and returns it. */
    private StubServer.Arrival awaitUpload(int count) throws InterruptedException {
        List<StubServer.Arrival> uploads = server.arrived(UPLOAD);
        for (int i = 0; i < 200 && uploads.size() < count; i++) {
            Thread.sleep(50);
            uploads = server.arrived(UPLOAD);
        }
        return uploads.get(count - 1);
    }

    @Test
    public void keepsAPackageUntilItIsSentThenDropsIt() throws Exception {
        JSONObject event = new JSONObject().put("key", "cover_click").put("time", 1L);
        SdkUtils.reportEvent(context, event, false, StatAgent.ReportLevel.L5);
        ((StorageConfig) SdkUtils.reportCache).flush();
        assertEquals(1, lineCount());

        ReportSender.sendPendingFiles();
        assertEquals("POST", awaitUpload(1).method);
        assertEquals(1, lineCount());

        status = 200;
        ReportSender.sendPendingFiles();
        JSONObject sent = new JSONObject(awaitUpload(2).fields.get("content"));
        assertEquals(0, lineCount());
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
