package com.prinovik.wallpaper.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.prinovik.wallpaper.R;
import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;
import com.prinovik.wallpaper.callshow.phonecallui.PhoneActivity;
import com.prinovik.wallpaper.callshow.service.PhoneCallService;
import com.prinovik.wallpaper.callshow.service.PhoneListenService;
import com.prinovik.wallpaper.settings.CallShowAuthorityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callshow.call.CallManager;
import app.callshow.ringset.ActivityStack;
import app.device.DeviceUtils;
import e.h.d.dialog.PermissionConfirmDialog;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CallShowJobsTest {
    private static final String MEDIA = "http://api.example/media/";
    private static final String NUMBER = "13800001234";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CallManager.currentCall = null;
        ActivityStack.INSTANCE.activities.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void previewSetsVideoAndRingtoneOnceEveryPermissionIsOn() throws Exception {
        Intent intent = new Intent(app, PhoneCallActivity.class)
                .putExtra("SHARE_PF_KEY_CALL_SHOW", MEDIA + "video_3.mp4")
                .putExtra("CALL_SHOW_MP3_URL", MEDIA + "ring_3.mp3")
                .putExtra("CALL_SHOW_VIDEO_ID", 3);
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get();
        assertEquals(DataSource.toDataSource(MEDIA + "video_3.mp4").toString(), source(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.previewVideoView.mediaPlayer.isPlaying());

        activity.settingButton.performClick();
        ((PermissionConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        Intent authority = shadowOf(app).getNextStartedActivity();
        assertEquals(CallShowAuthorityActivity.class.getName(), authority.getComponent().getClassName());
        assertEquals("preview", authority.getStringExtra("source"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ANSWER_PHONE_CALLS);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(23, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        activity.settingButton.performClick();
        assertTrue(activity.callShowDialog.isShowing());
        activity.callShowDialog.findViewById(R.id.video_ring).performClick();
        waitUntil(activity::isFinishing);

        String video = DeviceUtils.getSharedString("call_show", app, "SP_KEY_KEY_CALL_PHONE_VIDEO", "");
        assertEquals(new File(activity.downloadService.getVideoPath(), "video_3.mp4").getAbsolutePath(), video);
        assertTrue(new File(video).length() > 0);
        assertTrue(DeviceUtils.getSharedBoolean("call_show", app, "SHARE_PF_KEY_CALL_SHOW", false));
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(activity.downloadService.getAudioPath(), new File(ring.getPath()).getParent());
        assertEquals(app.getString(R.string.call_phone_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringingNumberOpensTheCallScreenThroughTheListenServiceAndThePhoneStateReceiver() throws Exception {
        String stored = storeVideo();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        ShadowSettings.setCanDrawOverlays(true);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        ServiceController<PhoneListenService> service = Robolectric.buildService(PhoneListenService.class).create();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        assertCallScreen(shadowOf(app).getNextStartedActivity(), stored);
        service.destroy();

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        assertCallScreen(shadowOf(app).getNextStartedActivity(), stored);

        // A service number shorter than a mobile number is shown as it is.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("10086", activity.callNumberText.getText().toString());
    }

    @Test
    public void inCallServiceShowsTheCallAnswersHangsUpAndClosesWhenDisconnected() throws Exception {
        String stored = storeVideo();
        List<String> sent = new ArrayList<>();
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> sent.add(method.getName()) ? null : null);
        Intent bind = new Intent(InCallService.SERVICE_INTERFACE);
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class, bind).create().get();
        IInCallService.Stub.asInterface(service.onBind(bind)).setInCallAdapter(adapter);
        shadowOf(service).addCall(new ParcelableCall.ParcelableCallBuilder().setId("1")
                .setState(Call.STATE_RINGING).setHandle(Uri.parse("tel:" + NUMBER)).setCannedSmsResponses(new ArrayList<>())
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>()).createParcelableCall());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), started.getComponent().getClassName());
        PhoneActivity activity = (PhoneActivity) assertCallScreen(started, stored);

        sent.clear();
        activity.pickUpButton.performClick();
        activity.hangUpButton.performClick();
        assertEquals("[answerCall, disconnectCall]", sent.toString());

        shadowOf(CallManager.currentCall).triggerStateChanged(Call.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A withheld number comes without a handle and still opens the call screen.
        shadowOf(service).addCall(new ParcelableCall.ParcelableCallBuilder().setId("2").setState(Call.STATE_RINGING)
                .setCannedSmsResponses(new ArrayList<>()).setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(new ArrayList<>()).createParcelableCall());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private String storeVideo() throws Exception {
        File video = new File(app.getExternalFilesDir(null), "stored.mp4");
        video.createNewFile();
        DeviceUtils.putSharedValue("call_show", app, "SP_KEY_KEY_CALL_PHONE_VIDEO", video.getAbsolutePath());
        return video.getAbsolutePath();
    }

    private PhoneCallActivity assertCallScreen(Intent intent, String stored) {
        assertEquals(NUMBER, intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));
        Class<? extends PhoneCallActivity> type = intent.getComponent().getClassName()
                .equals(PhoneActivity.class.getName()) ? PhoneActivity.class : PhoneCallActivity.class;
        PhoneCallActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(DataSource.toDataSource(stored).toString(), source(activity));
        assertEquals(NUMBER, activity.callNumberText.getText().toString());
        assertEquals(View.GONE, activity.settingButton.getVisibility());
        return activity;
    }

    private static String source(PhoneCallActivity activity) {
        return shadowOf(activity.previewVideoView.mediaPlayer).getDataSource().toString();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
