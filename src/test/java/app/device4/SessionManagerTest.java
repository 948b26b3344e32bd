package app.device4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.qdas.core.StatAgent;
import app.storage.SdkUtils;
import app.storage.StorageConfig;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = SdkTestSupport.start();
        SdkTestSupport.network(context, false);
    }

    @Test
    public void aNewSessionStartsOnlyAfterTheContinueSessionTime() throws Exception {
        long start = 1500000000000L;
        assertTrue(SessionManager.refreshSession(context, start));
        String first = SessionManager.getSessionId(context);
        assertEquals(SdkUtils.md5("k" + CommonUtil.getM2(context) + start), first);

        assertFalse(SessionManager.refreshSession(context, start + 30000));
        assertEquals(first, SessionManager.getSessionId(context));

        SessionManager.addSessionDuration(context, "HomeActivity", 1200, start + 20000);
        assertTrue(SessionManager.refreshSession(context, start + 30001));
        assertNotEquals(first, SessionManager.getSessionId(context));

        // the ended session is kept as a terminate record, ending at its last pause
        JSONObject record = StorageConfig.readRecord(StorageConfig.getPathForLevel(StatAgent.ReportLevel.L5), "k");
        JSONObject terminate = record.getJSONArray("terminate").getJSONObject(0);
        assertEquals(first, terminate.getString("session"));
        assertEquals(start + 20000, terminate.getLong("terminateTime"));
        assertEquals(1200, terminate.getJSONObject("activity").getLong("HomeActivity"));
    }
}
