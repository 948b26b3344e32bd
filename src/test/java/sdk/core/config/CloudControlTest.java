package sdk.core.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.SdkTestSupport;
import app.storage.SdkUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {
    private final AtomicReference<String> body = new AtomicReference<String>();
    private Context context;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        context = SdkTestSupport.start();
        SdkTestSupport.network(context, true);
        server = new StubServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse served = super.dispatch(request);
                return request.getPath().startsWith("/su/index.php?k=k&") ? new MockResponse().setBody(body.get()) : served;
            }
        };
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void appliesAControlResponseAndIgnoresABadOne() throws Exception {
        body.set("{\"d\":{\"c\":{\"l\":65599,\"g\":{\"r\":0,\"s\":60000,\"me\":5,\"t\":2}}}}");
        CloudControl.update(context);
        assertEquals(0, CommonUtil.getReportPolicy(context));
        assertEquals(60000L, (long) SdkUtils.getLongPref(null, context, "ContinueSessionMillis", 0L));
        assertEquals(5L, (long) SdkUtils.getLongPref(null, context, "MaxExceptionCount", 0L));
        assertEquals(65599L, GlobalConfig.getLimitItems(context).bits);

        // at most one fetch per interval ("t" hours)
        body.set("{\"d\":{\"c\":{\"g\":{\"r\":1}}}}");
        CloudControl.update(context);
        assertEquals(0, CommonUtil.getReportPolicy(context));
        assertEquals(1, server.arrived("stats.example/su/index.php").size());

        for (String bad : new String[]{"e", "{}", "{\"d\":", "{\"x\":{\"c\":{\"g\":{\"r\":1}}}}"}) {
            SdkUtils.putReportValue(context, "g", 0L);
            body.set(bad);
            CloudControl.update(context);
            assertEquals(0, CommonUtil.getReportPolicy(context));
            assertEquals(65599L, GlobalConfig.getLimitItems(context).bits);
        }
    }
}
