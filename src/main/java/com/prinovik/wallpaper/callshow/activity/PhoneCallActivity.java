/*
 * Full-screen call screen with a looping video behind it, used two ways. Launched with a phone
 * number, it shows the caller and answers or hangs up through CallManager; launched with a video
 * URL, it previews that video and lets the user set it as the call show. Setting runs from the
 * settings button through a permission check and RingSettingsDialog into downloadCallShow and then
 * applyCallShowVideo, which may also fetch and save a ringtone. isFileCached chooses between a
 * copy in the external-storage audio or video directory and a download through IDownloadService.
 * onCreate fills the URLs and directories that all later calls read.
 */
package com.prinovik.wallpaper.callshow.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IDownloadService;
import com.prinovik.widget.view.RoundCornerTextView;
import com.prinovik.widget.view.VideoSurfaceView;

import app.resources.string.IdResources;
import app.resources.string.AppLayouts;
import app.resources.string.AppStrings;
import app.stats.activity.StatActivity;
import app.stats.StatAgent;
import app.device.DeviceUtils;
import e.h.d.dialog.PermissionConfirmDialog;
import app.device2.AppConfig;
import app.device2.FileUtils;
import app.ui.dialog2.LoadingDialog;
import app.callshow.dialog.RingSettingsDialog;
import app.callshow.call.CallManager;
import app.callshow.ringset.CallShowCallback;
import app.callshow.ringset.RingtoneCallback;
import lib.util.common.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/call_show/PhoneCallActivity")
public class PhoneCallActivity extends StatActivity implements View.OnClickListener,
        RingSettingsDialog.PhoneRingTarget, RingSettingsDialog.VideoRingTarget {

    public VideoSurfaceView previewVideoView;
    public ImageView hangUpButton;
    public ImageView pickUpButton;
    public TextView callNumberLabel;
    public TextView callNumberText;
    public ImageView backButton;
    public RoundCornerTextView settingButton;
    /**
     * The activity itself, used wherever a Context is needed for preferences, toasts and
     * permission checks.
     */
    public final Context hostContext = this;
    public String callShowUrl;
    public String mp3Url;
    public int callShowVideoId;
    public int sourcePageId;
    public CallManager phoneCallManager;
    public String phoneNumber;
    /**
     * Columns requested in the contact lookup; only the display name is read back.
     */
    public static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.PhoneLookup.DISPLAY_NAME, //联系人的姓名
            ContactsContract.CommonDataKinds.Phone.NUMBER  // 手机号
    };
    public IDownloadService downloadService;
    public File audioDir;
    public File videoDir;
    public LoadingDialog loadingDialog;


    /**
     * String resource ids handed to PermissionConfirmDialog, not permission names; the actual
     * checks are made in onClick.
     */
    public final int[] requiredPermissionIds = new int[]{
            AppStrings.permission_call_log,
            AppStrings.permission_call_phone,
            AppStrings.permission_call_contacts
    };
    public RingSettingsDialog callShowDialog;

    @Override
    public void downloadCallShow(final boolean isSet) {
        if (callShowDialog != null && callShowDialog.isShowing()) {
            callShowDialog.dismiss();
        }
        // When the URL's file is already in videoDir, it is applied at once. Otherwise the loading
        // dialog is shown and the URL is downloaded into the directory the download service
        // reports, with CallShowCallback receiving isSet.
        final File videoFile = new File(videoDir, getFileName(callShowUrl));
        final String callShowDir = downloadService.getVideoPath();
        final File dir = new File(callShowDir);

        // 如果文件已经在手机本地存在就不下载了
        if (isFileCached(videoDir, callShowUrl)) {
            applyCallShowVideo(isSet, videoFile.getAbsolutePath());
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            //视频下载服务需要传入list格式的下载url
            ArrayList<String> urls = new ArrayList<>();
            urls.add(callShowUrl);
            downloadService.download(urls, dir, false, new CallShowCallback(PhoneCallActivity.this, isSet));
        }
        // Both flags are written as soon as the request is made, whether the video was already
        // cached or a download has only just started.
        DeviceUtils.putSharedValue("call_show", hostContext,
                "SHARE_PF_KEY_CALL_SHOW", true);
        DeviceUtils.putSharedBoolean("share_data", hostContext,
                "is_download_call_show_first_time", false);
    }

    public final void applyCallShowVideo(boolean isSet, String callShowVideoCacheDir) {
        // A ringtone is handled only when isSet is true and an mp3 URL came in the intent. A
        // cached file is saved through CallManager at once; otherwise it is downloaded with
        // RingtoneCallback. In every other case the user gets a success toast and the screen
        // closes.
        if (isSet && !TextUtils.isEmpty(mp3Url)) {
            final File audioFile = new File(audioDir, getFileName(mp3Url));
            final String ringDir = downloadService.getAudioPath();
            final File dir = new File(ringDir);
            if (!isFileCached(audioDir, mp3Url)) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(mp3Url);
                downloadService.download(urls, dir, false, new RingtoneCallback(this));
            } else {
                String ringtoneName = audioFile.getAbsolutePath();
                phoneCallManager.saveRingtone(hostContext, ringtoneName);
            }
        } else {
            Toast.makeText(hostContext, getString(AppStrings.call_phone_set_success), Toast.LENGTH_SHORT).show();
            // finish() only schedules closing; the video path below is still saved on this branch.
            finish();
        }
        // 保存mp4文件路径
        DeviceUtils.putSharedValue("call_show", hostContext,
                "SP_KEY_KEY_CALL_PHONE_VIDEO", callShowVideoCacheDir);
    }

    @Override
    public final void setPreviewSource() {
        // A cached file plays from disk. Otherwise the URL is handed to the view directly, and the
        // loading dialog stays up until the prepared listener set in onCreate hides it.
        final File videoFile = new File(videoDir, getFileName(callShowUrl));
        String path = callShowUrl;
        if (isFileCached(videoDir, callShowUrl)) {
            path = videoFile.getAbsolutePath();
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        previewVideoView.setDataSource(path);
    }

    /**
     * Opens the call screen for an incoming number from outside an activity.
     */
    public static void showIncomingCall(Context context, String phoneNumber) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an activity.
        // The number travels in the PHONE_NUMBER extra, which onCreate reads to enter
        // incoming-call mode.
        Intent intent = new Intent(context, PhoneCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    /**
     * Has the DialogInterface.OnClickListener signature so onClick can pass it as a method
     * reference; it opens the settings route with source set to "preview".
     */
    public static void openCallShowSettings(DialogInterface dialog, int which) {
        Postcard postcard = ARouter.getInstance().build("/settings/CallShowAuthorityActivity");
        postcard.getExtras().putString("source", "preview");
        postcard.navigation();
    }

    /**
     * Dispatches on view id: answer, hang up, back, or the settings button, which gathers nine
     * permission and device checks before opening RingSettingsDialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.tv_phone_pick_up) {
            phoneCallManager.controlCall(CallManager.CallAction.CALL_ANSWER);
        } else if (view.getId() == IdResources.tv_phone_hang_up) {
            phoneCallManager.controlCall(CallManager.CallAction.CALL_HANGUP);
        } else if (view.getId() == IdResources.call_number_back) {
            finish();
        } else if (view.getId() == IdResources.setting_call_show_button) {
            boolean hasCallLog = PermissionHelper.hasPermission(hostContext, Manifest.permission.READ_CALL_LOG);
            boolean hasContact = PermissionHelper.hasPermission(hostContext, Manifest.permission.READ_CONTACTS);
            boolean hasAudio = PermissionHelper.hasPermission(hostContext, Manifest.permission.RECORD_AUDIO);
            boolean canDrawOverlays = DeviceUtils.canDrawOverlays(hostContext);
            boolean hasPopWindows = DeviceUtils.isBackgroundStartAllowed(hostContext);
            boolean canAutoStart = DeviceUtils.isLockScreenShowAllowed(hostContext);
            boolean isDefaultDialing = DeviceUtils.isDefaultDialer(hostContext);
            // Below Android O the answer-calls permission does not exist, so hasPhone stays true
            // there.
            boolean hasPhone = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasPhone = PermissionHelper.hasPermission(hostContext, Manifest.permission.ANSWER_PHONE_CALLS);
            }
            boolean canWriteSettings = Settings.System.canWrite(hostContext);
            // Any single false check, for example a missing overlay permission alone, shows the
            // confirmation dialog instead of the settings dialog.
            boolean allChecked = hasCallLog && hasContact && hasAudio && canDrawOverlays &&
                    isDefaultDialing && hasPhone && hasPopWindows && canAutoStart && canWriteSettings;
            if (!allChecked) {
                PermissionConfirmDialog.create(PhoneCallActivity.this, requiredPermissionIds,
                        getString(AppStrings.call_show_dialog_title),
                        getString(AppStrings.call_show_dialog_content),
                        getString(AppStrings.agreement_continue),
                        PhoneCallActivity::openCallShowSettings, "", null).show();
            } else {
                // 当已经全部开启权限的时候才统计
                StatAgent.onVideoEvent("callshow_suc", -1, callShowVideoId, -1L);
                // The settings dialog opens only when a video URL arrived in the intent.
                if (callShowDialog != null && !callShowDialog.isShowing() && !TextUtils.isEmpty(callShowUrl)) {
                    callShowDialog.show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.activity_phone_call);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        phoneCallManager = new CallManager(getApplicationContext());
        downloadService = (IDownloadService) ARouter.getInstance().build("/download/IDownloadService").navigation();
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER");
            // callShowUrl comes from the extra named SHARE_PF_KEY_CALL_SHOW. Absent extras leave
            // the strings null and the two ids at -1.
            callShowUrl = getIntent().getStringExtra("SHARE_PF_KEY_CALL_SHOW");
            mp3Url = getIntent().getStringExtra("CALL_SHOW_MP3_URL");
            callShowVideoId = getIntent().getIntExtra("CALL_SHOW_VIDEO_ID", -1);
            sourcePageId = getIntent().getIntExtra("CALL_SHOW_SOURCE_PAGE_ID", -1);
        }
        // Paths are <external storage>/<encodedAppName>/audio and /video, so
        // AppConfig.encodedAppName must be set before this runs.
        final String callShowDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + AppConfig.encodedAppName + "/audio";
        final String callShowDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + AppConfig.encodedAppName + "/video";
        // The audio directory is deleted on every create and recreated below, so isFileCached on
        // audioDir only finds files written after this point.
        File dir = new File(callShowDirPath);
        if (dir.exists()) {
            deleteRecursively(dir);
        }
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, audioDir and videoDir stay null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            audioDir = new File(callShowDirPath);
            videoDir = new File(callShowDir);
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
        }
        callShowDialog = new RingSettingsDialog(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        previewVideoView = findViewById(IdResources.preview_videoview);
        previewVideoView.setVisibility(View.VISIBLE);
        backButton = findViewById(IdResources.call_number_back);
        settingButton = findViewById(IdResources.setting_call_show_button);
        String saveVideoPath = DeviceUtils.getSharedString("call_show", hostContext,
                "SP_KEY_KEY_CALL_PHONE_VIDEO", "");
        // Without a URL, the screen replays the last video path saved by applyCallShowVideo, if
        // any; with one, it previews the new URL.
        if (TextUtils.isEmpty(callShowUrl)) {
            Log.e("PhoneCallActivity", "saveVideoPath===" + saveVideoPath);
            if (!TextUtils.isEmpty(saveVideoPath)) {
                previewVideoView.setDataSource(saveVideoPath);
            }
        } else {
            setPreviewSource();
        }
        callNumberLabel = findViewById(IdResources.tv_call_number_label);
        callNumberText = findViewById(IdResources.tv_call_number);
        pickUpButton = findViewById(IdResources.tv_phone_pick_up);
        hangUpButton = findViewById(IdResources.tv_phone_hang_up);
        callNumberLabel.setText(getString(AppStrings.phone_comming));
        callNumberText.setText(getString(AppStrings.telephone_number));
        // A phone number means a real incoming call. The UI goes immersive, the screen is turned
        // on, back and settings are hidden, and the label shows the contact name looked up for the
        // number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            backButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            callNumberLabel.setText(getContactNameByPhoneNumber(phoneNumber));
            callNumberText.setText(phoneNumber);
        }
        pickUpButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        callShowDialog.phoneRingTarget = this;
        callShowDialog.videoRingTarget = this;
        // Runs when the video is ready: it closes the loading dialog shown by setPreviewSource and
        // plays the clip on a loop.
        previewVideoView.setOnVideoPreparedListener(mc -> {
            hideLoadingDialog();
            mc.start();
            mc.setLooping(true);
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        StatAgent.launchSplashIfBackgroundLong(getApplicationContext(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CallManager.listener is static, so clearing it, along with the manager's context and
        // callback, keeps them from holding this destroyed activity.
        CallManager.listener = null;
        phoneCallManager.context = null;
        phoneCallManager.callback = null;
        if (callShowDialog != null && callShowDialog.isShowing()) {
            callShowDialog.dismiss();
        }
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the preview on every resume. On first launch this follows the call made in
        // onCreate, so the source is set twice.
        if (!TextUtils.isEmpty(callShowUrl)) {
            setPreviewSource();
        }
    }

    /**
     * Works depth first: plain files are deleted, subdirectories are emptied by recursion, and the
     * directory itself is removed last, since File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    // 判断是否为文件，是则删除
                    file.delete();
                } else if (file.isDirectory()) {
                    // 如果是文件夹则递归
                    deleteRecursively(file);
                }
            }
            // 删除目录自身
            dir.delete();
        }
    }

    /**
     * Returns the text after the last '/', the whole string when there is none, and an empty
     * string for null or empty input; "a/b/c.mp4" gives "c.mp4".
     */
    public static String getFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            fileName = url;
            int last = url.lastIndexOf("/");
            if (last >= 0) {
                fileName = url.substring(last + 1);
            }
        }
        return fileName;
    }

    public final void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A file counts as cached only when dir holds one with the URL's file name and that name
     * contains what FileUtils.getFileHash returns for the file, so a same-named file with other
     * content is not used. An empty listing, a null listing or no name match gives false.
     */
    public final boolean isFileCached(File dir, String url) {
        File[] existFiles = dir.listFiles();
        File existedFile = null;
        String urlFileName = getFileName(url);
        if (existFiles != null && existFiles.length > 0) {
            for (File file : existFiles) {
                String name = getFileName(file.getAbsolutePath());
                if (name.equals(urlFileName)) {
                    existedFile = file;
                    break;
                }
            }
        }
        if (existedFile != null && urlFileName.contains(FileUtils.getFileHash(existedFile))) {
            return true;
        }
        return false;
    }

    private String getContactNameByPhoneNumber(String address) {
        // Locking on the class object serialises lookups across all instances of this activity.
        synchronized (PhoneCallActivity.class) {
            // 按原样、空格分隔、横线分隔三种格式查询
            String phoneNum1 = address;
            // A number shorter than 11 characters is queried as is in all three formats; "13800001234"
            // gives "138 0000 1234" and "138-0000-1234".
            boolean splittable = address.length() >= 11;
            // Only the first 11 characters feed the spaced and dashed forms, so a longer number
            // such as "+8613800001234" becomes "+86 1380 0001" and "+86-1380-0001".
            String phoneNum2 = !splittable ? address : address.subSequence(0, 3) + " " + address.substring(3, 7) + " " + address.substring
                    (7, 11);
            String phoneNum3 = !splittable ? address : address.subSequence(0, 3) + "-" + address.substring(3, 7) + "-" + address.substring(7,
                    11);

            // data1 is the column behind Phone.NUMBER, so a row matches if its number equals any
            // of the three forms.
            String prefix = "data1 in(?,?,?)";
            //这里用一个cursor保存查询到的数据
            String[] selectArgs = new String[]{phoneNum1, phoneNum2, phoneNum3};
            Cursor cursor = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, prefix, selectArgs,
                            null);
            String address2 = null;
            if (cursor != null) {
                // The loop stops at the first row with a non-empty name. If no row has one, the
                // value from the last row is returned, which may be null or empty; null is
                // returned when the cursor is null or has no rows.
                while (cursor.moveToNext()) {
                    //移动光标查询数据，同样的用cursor取出列的索引，本次用的是联系人的姓名
                    address2 = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(address2)) {
                        break;
                    }
                }
                cursor.close();//一定要关闭
            }
            return address2;
        }
    }
}
