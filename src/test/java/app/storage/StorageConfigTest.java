package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.qdas.core.StatAgent.ReportLevel;
import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.LineFile;
import app.device4.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StorageConfigTest {
    private StorageConfig store;

    @Before
    public void setUp() {
        Context context = SdkTestSupport.start();
        SdkUtils.initCache(context);
        store = (StorageConfig) SdkUtils.reportCache;
    }

    @Test
    public void recordsWaitPerLevelAndFlushAsOnePackageEach() throws Exception {
        Context context = GlobalConfig.appContext;
        store.saveTypedRecord(context, "k", "event", new JSONObject().put("key", "a"), ReportLevel.L5);
        store.saveRecord(context, "k", "exception", "s1", new JSONObject().put("level", "fatal"), ReportLevel.L5);
        store.saveTypedRecord(context, "k", "event", new JSONObject().put("key", "b"), ReportLevel.L9);
        store.saveTypedRecord(context, "k", "event", new JSONObject().put("key", "c"), ReportLevel.L5);
        assertEquals(0, reportLines().length);

        store.flush();
        String[] lines = reportLines();
        assertEquals(2, lines.length);
        JSONObject l5 = new JSONObject(lines[0]);
        assertEquals("c", l5.getJSONArray("event").getJSONObject(1).getString("key"));
        assertEquals("fatal", l5.getJSONObject("exception").getJSONArray("s1").getJSONObject(0).getString("level"));
        assertEquals("b", new JSONObject(lines[1]).getJSONArray("event").getJSONObject(0).getString("key"));
        assertEquals(0, StorageConfig.readRecord(StorageConfig.getPathForLevel(ReportLevel.L5), "k").length());
    }

    @Test
    public void aRecordPastThePackageSizeClosesIntoTheReport() throws Exception {
        Context context = GlobalConfig.appContext;
        GlobalConfig.packageMaxSize = 60;
        store.saveTypedRecord(context, "k", "event", new JSONObject().put("key", "short"), ReportLevel.L5);
        assertEquals(0, reportLines().length);
        store.saveTypedRecord(context, "k", "event", new JSONObject().put("key", "the one past sixty characters"), ReportLevel.L5);
        assertEquals(1, reportLines().length);
        assertEquals(2, new JSONObject(reportLines()[0]).getJSONArray("event").length());
        assertEquals(0, StorageConfig.readRecord(StorageConfig.getPathForLevel(ReportLevel.L5), "k").length());
    }

    private static String[] reportLines() {
        LineFile file = new LineFile(StorageConfig.currentFilePath);
        try {
            String[] lines = new String[file.lineCount()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = CommonUtil.decompressBase64(file.readLine(i));
            }
            return lines;
        } finally {
            file.close();
        }
    }
}
