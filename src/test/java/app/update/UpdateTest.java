package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.R;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import app.device.DeviceUtils;
import app.device2.ContextHolder;
import app.network.http.HttpClient;
import okhttp3.OkHttpClient;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String CHECK = "update-server.example/app/update";
    private StubServer server;
    private Application app;
    private IUpgradeService service;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        // FileProvider keeps the roots of the first test's data folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContexts(app, app);
        ARouter.init(app);
        service = (IUpgradeService) ARouter.getInstance().build("/self_update/IUpgradeService").navigation();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the app's one HttpClient would keep its connection to this server
        ((OkHttpClient) ReflectionHelpers.getField(HttpClient.getInstance(), "client")).connectionPool().evictAll();
    }

    private void answer(String json) throws Exception {
        File file = File.createTempFile("update", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        server.answers.put(CHECK, file.getAbsolutePath());
    }

    private boolean await(Check check) throws Exception {
        for (int i = 0; i < 200 && !check.done(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        return check.done();
    }

    interface Check {
        boolean done() throws Exception;
    }

    private Dialog check(String source, int shown) throws Exception {
        service.checkUpgrade(activity, source);
        assertTrue(await(() -> ShadowDialog.getShownDialogs().size() >= shown));
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsAnUpdateOnceADayAndAForcedOneOffersExit() throws Exception {
        Dialog dialog = check("home", 1);
        assertEquals("新版本2.0：更多视频壁纸分类，来电秀更流畅。", text(dialog, R.id.tv_msg));
        assertEquals(app.getString(R.string.no_update_now), text(dialog, R.id.btn_cancel));

        service.checkUpgrade(activity, "home");
        assertTrue(await(() -> server.arrived(CHECK).size() == 2));
        answer("{\"ts\":1,\"data\":[{\"is_force\":\"1\",\"message\":\"必须升级\",\"url\":\"\"}]}");
        dialog = check("home", 2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("必须升级", text(dialog, R.id.tv_msg));
        assertEquals(app.getString(R.string.exit_app), text(dialog, R.id.btn_cancel));
    }

    @Test
    public void settingsShowsEveryTimeOrSaysThereIsNoNewVersion() throws Exception {
        check("settings", 1);
        check("settings", 2);
        answer("{\"ts\":1,\"data\":[]}");
        service.checkUpgrade(activity, "settings");
        assertTrue(await(() -> app.getString(R.string.no_new_version_tip).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        check("settings", 1).findViewById(R.id.btn_commit).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(100, ((ProgressBar) download.findViewById(R.id.btn_progress_bar)).getProgress());
        assertEquals("正在更新数据文件，已完成100%", text(download, R.id.tv_msg));
        File file = new File(DeviceUtils.getAppDirectory(), "wallpaper-2.0.apk");
        byte[] served = Files.readAllBytes(new File(server.dataDir, "wallpaper-2.0.apk").toPath());
        assertTrue(Arrays.equals(served, Files.readAllBytes(file.toPath())));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.prinovik.wallpaper.fileprovider/download_files/wallpaper-2.0.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadIsToasted() throws Exception {
        Dialog dialog = check("settings", 1);
        String proxy = System.clearProperty("http.proxyHost");
        try {
            dialog.findViewById(R.id.btn_commit).performClick();
            assertTrue(await(() -> app.getString(R.string.file_download_failed).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.setProperty("http.proxyHost", proxy);
        }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void cancelInTheDownloadDialogClosesItAndChecksAgain() throws Exception {
        check("settings", 1).findViewById(R.id.btn_commit).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.btn_cancel).performClick();
        assertFalse(download.isShowing());
        assertTrue(await(() -> server.arrived(CHECK).size() == 2));
        // the download goes on
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
    }
}
