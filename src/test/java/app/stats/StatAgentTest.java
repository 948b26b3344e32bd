package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.upload.AppActiveManager;
import analytics.upload.EventTracker;
import app.device2.ContextHolder;
import app.device4.ConnectivityMonitor;
import app.device4.CrashHandler;
import app.device4.FileLockHelper;
import app.device4.FileUtil;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.SdkTestSupport;
import app.stats.activity.StatActivity;
import app.storage.SdkUtils;
import app.storage.StorageConfig;
import stat.report.AppStartManager;
import stat.report.ReportSender;
import stubs.server.StubServer;
import upload.timer.UploadTimer;

@RunWith(RobolectricTestRunner.class)
public class StatAgentTest {
    private static final String KEY = "YOUR_SERVICE_SECRET";
    private static final String CLOUD = "stats.example/su/index.php";
    /** Cloud control whose event list sends video_popup_click at once (level 9). */
    private static final String L9_LIST = "{\"d\":{\"c\":{\"l\":%d,\"ep\":{\"d\":\"{\\\"video_popup_click\\\":{\\\"l\\\":9}}\"}}}}";
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private final StubServer server = new StubServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's own start (WallpaperApplication) has queued its jobs; they end before the reset.
        SdkTestSupport.awaitQueuedJobs(app);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        // The SDK's crash handler hands a crash on to the handler it found: here one that drops it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            }
        });
        // The SDK keeps its state in statics, made once per process; each test is a new process.
        analytics.qdas.core.StatAgent.initialized = false;
        AppStartManager.initialized = false;
        GlobalConfig.initialized = false;
        GlobalConfig.baseDir = GlobalConfig.lockDir = FileLockHelper.lockBaseDir = "";
        FileUtil.internalPath = FileUtil.storagePath = null;
        StorageConfig.instance = null;
        SdkUtils.reportCache = null;
        ReportSender.protocols.clear();
        // The app's start registered the network receiver already; its listeners start anew.
        ConnectivityMonitor.listeners.clear();
        Header.headerCache.clear();
        UploadTimer.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // The SDK's queued work ends here, before the next test resets the statics it uses.
        EventTracker.getExecutor(app).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        if (UploadTimer.instance != null) {
            UploadTimer.instance.stop();
            if (UploadTimer.instance.executor != null) {
                UploadTimer.instance.executor.awaitTermination(20, TimeUnit.SECONDS);
            }
        }
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
    }

    /** Starts the server (with this cloud control answer, when given) and the app's stats. */
    private void start(String cloud) throws Exception {
        if (cloud != null) {
            File file = File.createTempFile("cloud", ".json");
            FileOutputStream out = new FileOutputStream(file);
            out.write(cloud.getBytes("UTF-8"));
            out.close();
            server.answers.put(CLOUD, file.getAbsolutePath());
        }
        server.start();
        StatAgent.initStats(app, false, KEY, "YOUR_SERVICE_APP_KEY", "test_channel");
        ContextHolder.setContexts(app, app);
    }

    private List<StubServer.Arrival> await(String route) throws InterruptedException {
        for (int i = 0; i < 1200 && server.arrived(route).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return server.arrived(route);
    }

    /** The report packages (p=asdk) that arrived so far. */
    private List<JSONObject> packages() throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (StubServer.Arrival arrival : server.arrived) {
            if ("asdk".equals(arrival.fields.get("p"))) {
                found.add(new JSONObject(arrival.fields.get("content")));
            }
        }
        return found;
    }

    /** Waits for a package holding the text, and returns it. */
    private JSONObject awaitPackage(String text) throws Exception {
        for (int i = 0; i < 1200; i++) {
            for (JSONObject p : packages()) {
                if (p.toString().contains(text)) {
                    return p;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        throw new AssertionError("no package with " + text + " in " + server.arrived);
    }

    private static List<String> eventKeys(JSONObject pkg) throws Exception {
        List<String> keys = new ArrayList<String>();
        JSONArray events = pkg.optJSONArray("event");
        for (int i = 0; events != null && i < events.length(); i++) {
            keys.add(events.getJSONObject(i).getString("key"));
        }
        return keys;
    }

    @Test
    public void firstResumeUploadsTheSessionPackage() throws Exception {
        start(null);
        Robolectric.buildActivity(StatActivity.class).setup();

        JSONObject session = awaitPackage("\"type\":3");
        assertEquals(KEY, session.getJSONObject("header").getString("k"));
        assertEquals("test_channel", session.getJSONObject("header").getString("ch"));
        assertEquals(1, session.getJSONObject("header").getInt("ts"));
        for (StubServer.Arrival post : server.arrived) {
            if ("asdk".equals(post.fields.get("p"))) {
                assertEquals(KEY, post.fields.get("k"));
            }
        }
    }

    @Test
    public void eventsGoOutWithTheNextUploadAndLevel9AtOnce() throws Exception {
        start(String.format(L9_LIST, GlobalConfig.defaultLimitItems));
        StatAgent.onSimpleEvent("setting_click");
        // The first event starts the upload timer, whose first round sends what is stored.
        awaitPackage("setting_click");
        Thread.sleep(500);

        // The next round is minutes away: the ad event waits, and a level 9 event takes it along.
        StatAgent.onAdEvent("show", "code1", "splash", "CSJ");
        StatAgent.onVideoEvent("video_popup_click", -1, 42, -1L);
        JSONObject pkg = awaitPackage("video_popup_click");
        List<String> keys = eventKeys(pkg);
        JSONObject ad = pkg.getJSONArray("event").getJSONObject(keys.indexOf("adplugin")).getJSONObject("seg");
        assertEquals("show/code1/splash/CSJ", ad.getString("action") + "/" + ad.getString("adid") + "/" + ad.getString("scene") + "/" + ad.getString("source"));
        assertTrue(ad.has("qdas_m2"));
        assertEquals("42", pkg.getJSONArray("event").getJSONObject(keys.indexOf("video_popup_click")).getJSONObject("seg").getString("videoid"));
    }

    @Test
    public void pageTimeIsStoredAsActivityRecords() throws Exception {
        start(String.format(L9_LIST, GlobalConfig.defaultLimitItems));
        ActivityController<StatActivity> activity = Robolectric.buildActivity(StatActivity.class).setup();
        awaitPackage("\"type\":3");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.pause();
        Thread.sleep(500);
        StatAgent.onVideoEvent("video_popup_click", -1, 1, -1L);

        JSONObject pages = awaitPackage("video_popup_click").getJSONObject("activity");
        JSONArray records = pages.getJSONArray(pages.keys().next());
        assertEquals(2, records.length());
        for (int i = 0; i < records.length(); i++) {
            JSONObject page = records.getJSONObject(i);
            assertEquals("StatActivity", page.getString("activities"));
            assertTrue(page.getLong("end_millis") >= page.getLong("start_millis"));
            assertTrue(page.toString(), page.getLong("duration") >= 2000);
        }
    }

    @Test
    public void uncaughtExceptionIsSentWithTheNextUpload() throws Exception {
        start(null);
        for (int i = 0; i < 100 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
            Thread.sleep(50);
        }
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("wallpaper failed");
            }
        });
        crashing.start();
        crashing.join();

        JSONObject exceptions = awaitPackage("\"exception\"").getJSONObject("exception");
        JSONObject crash = exceptions.getJSONArray(exceptions.keys().next()).getJSONObject(0);
        assertEquals("fatal", crash.getString("level"));
        assertTrue(URLDecoder.decode(crash.getString("stacktrace"), "UTF-8").contains("IllegalStateException: wallpaper failed"));
    }

    @Test
    public void cloudControlWithoutTheEventBitDropsEvents() throws Exception {
        start(String.format(L9_LIST, GlobalConfig.defaultLimitItems & ~(1L << 16)));
        StatAgent.onSimpleEvent("setting_click");
        StatAgent.onVideoEvent("video_popup_click", -1, 1, -1L);
        Robolectric.buildActivity(StatActivity.class).setup();

        awaitPackage("\"type\":3");
        StubServer.Arrival get = server.arrived(CLOUD).get(0);
        assertTrue(get.query, get.query.startsWith("k=" + KEY + "&av=1.0&"));
        Thread.sleep(1000);
        for (JSONObject pkg : packages()) {
            assertFalse(pkg.toString(), eventKeys(pkg).contains("setting_click") || eventKeys(pkg).contains("video_popup_click"));
        }
    }

    @Test
    public void dailyActiveAndStartReportsGoOncePerPeriod() throws Exception {
        // The app's own active report waits about 10 s for a device id; it ends before the server starts.
        AppActiveManager.uploadExecutor.submit(() -> { }).get();
        start(null);
        assertEquals("spg", await("p.stat.example/pstat/plog.php").get(0).fields.get("p"));
        assertEquals("a", await("activate.example/app/ac.do").get(0).fields.get("t"));
        awaitPackage("\"type\":1");
        // The start job marks the day as sent once the answer is read; the next changes come after.
        SdkTestSupport.awaitQueuedJobs(app);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Thread.sleep(12000);
        assertEquals(1, server.arrived("p.stat.example/pstat/plog.php").size());
        assertEquals(1, server.arrived("activate.example/app/ac.do").size());
        int starts = 0;
        for (JSONObject pkg : packages()) {
            starts += pkg.optInt("type") == 1 ? 1 : 0;
        }
        assertEquals(1, starts);
    }

    @Test
    public void loadImagePutsTheImageIntoTheView() throws Exception {
        File png = File.createTempFile("cover", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server.answers.put("img.example/cover.png", png.getAbsolutePath());
        server.start();
        ImageView view = new ImageView(app);

        StatAgent.loadImage(view, "http://img.example/cover.png", 40, 30, 8);
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, server.arrived("img.example/cover.png").size());
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
