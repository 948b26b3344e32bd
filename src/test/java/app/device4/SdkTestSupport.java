package app.device4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.ExecutorService;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;
import analytics.upload.DailyUploadManager;
import analytics.upload.EventTracker;
import app.storage.SdkUtils;
import app.storage.StorageConfig;
import stat.report.AppStartManager;
import stat.report.HttpPoster;
import stat.report.ReportSender;

/**
 * A fresh SDK state for each test (the SDK keeps paths and settings in statics, while Robolectric
 * gives each test new folders).
 */
public final class SdkTestSupport {
    /**
     * Waits for the jobs that the SDK's executors hold: the app's own start (WallpaperApplication)
     * queues its setup, start and daily reports before any test runs.
     */
    public static void awaitQueuedJobs(Context app) {
        ExecutorService[] executors = {EventTracker.getExecutor(app), AppStartManager.executor,
                DailyUploadManager.executor};
        try {
            for (ExecutorService executor : executors) {
                if (executor != null) {
                    executor.submit(() -> { }).get();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context start() {
        Application app = RuntimeEnvironment.getApplication();
        awaitQueuedJobs(app);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        // No OAID service in this package: binding fails at once.
        shadowOf(app).declareActionUnbindable("com.qihoo360.qos.QosService");
        FileUtil.storagePath = null;
        FileUtil.internalPath = null;
        GlobalConfig.baseDir = "";
        GlobalConfig.lockDir = "";
        GlobalConfig.timeoutMs = 30000;
        GlobalConfig.timeInterval = 1;
        GlobalConfig.packageMaxSize = 5 * 1024;
        GlobalConfig.defaultLimitItems = 1777015;
        FileLockHelper.lockBaseDir = "";
        StorageConfig.instance = null;
        SdkUtils.reportCache = null;
        ReportSender.protocols.clear();
        ReportSender.enabled = true;
        HttpPoster.instance = null;
        Header.headerCache.clear();
        // The SDK counts as started: these tests drive its parts, not its start-up.
        StatAgent.initialized = true;
        GlobalConfig.initAppContext(app);
        AppConfig.setAppKey(app, "k");
        return app;
    }

    /** Wi-Fi, or no network at all. */
    public static void network(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
