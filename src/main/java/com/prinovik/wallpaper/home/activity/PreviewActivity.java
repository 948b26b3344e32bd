/*
 * Plays a list of video items full-screen one at a time and offers buttons that hand the current
 * item to a wallpaper flow or a call-screen flow. The intent supplies the list, the starting index
 * and a page id, and currentIndex then picks the item that preview, showCover, reportPlayTime,
 * openCallShow and downloadVideo all read. onStart shows the cover image and onResume calls
 * preview. preview plays a local copy from videoDir when isVideoDownloaded accepts it, or else
 * streams the URL behind the loading dialog, and then pre-fetches the neighbouring items through
 * the download service. A Handler closes dialogs on message codes 1 to 3, and touches are routed
 * to a GestureDetector.
 */
package com.prinovik.wallpaper.home.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IDownloadService;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;
import com.prinovik.widget.view.VideoSurfaceView;

import app.stats.activity.StatActivity;
import app.core.common.PermissionCallbacks;
import e.h.d.adapter.PermissionAdapter;
import e.h.d.dialog.PermissionDialog;
import app.device.DeviceUtils;
import app.stats.StatAgent;
import app.device2.FileUtils;
import app.device2.Logger;
import app.decor.ResourceIds;
import app.decor.LayoutRes;
import app.decor.StringIds;
import app.classify.model.VideoItem;
import app.ui.dialog2.LoadingDialog;
import app.ui.dialog2.UserGuideDialog;
import app.ui.dialog2.SoundSettingsDialog;
import app.ui.dialog2.RewardVideoDialog;
import app.home.BackClickListener;
import app.home.DismissDialogClickListener;
import app.home.PathCallback;
import app.home.SettingsDialogClickListener;
import app.home.ClearCacheDownloadListener;
import app.home.PreviewGestureListener;
import app.home.SetCallshowClickListener;
import app.home.SetWallpaperClickListener;
import app.home.PreviewTouchListener;
import app.home.SoundChoiceListener;
import app.home.SetWallpaperDownloadListener;
import app.home.VideoSurfaceListener;
import app.home.PreviewPreparedListener;

import lib.util.common.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/PreviewActivity")
public class PreviewActivity extends StatActivity implements View.OnTouchListener, PermissionCallbacks {
    /**
     * Read from the PAGE_ID extra, defaulting to -1, and passed on to stats events and to the
     * call-show screen.
     */
    public int pageId;
    /**
     * Read by reportPlayTime. When it is true, a play time is only reported if the measured
     * duration is positive.
     */
    public boolean playCompleted;
    /**
     * Start of the current play in System.currentTimeMillis() units. reportPlayTime subtracts it
     * from the current time.
     */
    public long startPlayTime;
    /**
     * preview resets this to false before every setDataSource, so reportPlayTime sends nothing for
     * a video until something sets it true again.
     */
    public boolean isVideoPrepared;
    /**
     * Kept so onResume and onPermissionGranted can dismiss the dialog that showPermissionDialog
     * created.
     */
    public PermissionDialog permissionDialog;
    public RelativeLayout videoWallpaperLayout;
    public RelativeLayout setCallShowLayout;
    public VideoSurfaceView surfaceView;
    public ImageView setVideoWallpaperView;
    public ImageView setCallShowView;
    public ImageView backView;
    public ImageView coverView;
    public ArrayList<VideoItem> videoList;
    public GestureDetector gestureDetector;
    /**
     * Stays null when external storage is not mounted. isVideoDownloaded then finds no files, and
     * new File(null, name) in preview resolves to the bare name.
     */
    public File videoDir;
    public LoadingDialog loadingDialog;
    public RewardVideoDialog videoPopupDialog;
    public IDownloadService downloadService;
    public IVideoWallpaperService videoWallpaperService;
    /**
     * Cleared in onPause and set again in onResume.
     */
    public boolean isActive = true;
    /**
     * Starts at -1 until onCreate replaces it with the intent extra. Every
     * videoList.get(currentIndex) call needs it to be a valid index.
     */
    public int currentIndex = -1;
    public UserGuideDialog slideGuideDialog = null;
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (1 == what) {
                Dialog dialog = PreviewActivity.this.slideGuideDialog;
                // Both dialogs are checked for null and for isShowing, so a late message after a
                // dialog has already closed does nothing.
                if (dialog != null && dialog.isShowing()) {
                    Log.i("BubblesWallpaper", "\u81ea\u52a8\u5173\u95ed\u6ed1\u52a8\u5f15\u5bfc\u6846");
                    PreviewActivity.this.slideGuideDialog.dismiss();
                }
            } else if (2 == what) {
                PreviewActivity activity = PreviewActivity.this;
                Dialog dialog = activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            } else if (3 == what) {
                PreviewActivity activity = PreviewActivity.this;
                Dialog dialog = activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // Only code 3 brings back the buttons that preview hid while streaming.
                PreviewActivity.this.showSetButtons(true);
            }
        }
    };

    /**
     * Moves the current index to the next or previous video, wrapping around at both ends.
     */
    public static void advanceIndex(PreviewActivity activity, boolean next) {
        // Wraps at both ends. With size 3, next from index 2 gives 0 and previous from index 0
        // gives 2. An empty list gives 0 on next and -1 on previous.
        int size = activity.videoList.size();
        int index;
        if (next) {
            index = activity.currentIndex + 1;
            if (index >= size) {
                index = 0;
            }
        } else {
            index = activity.currentIndex - 1;
            if (index < 0) {
                index = size - 1;
            }
        }
        activity.currentIndex = index;
    }

    /**
     * Downloads the previous and the next video in advance if they are not stored yet.
     */
    public static void preDownloadNeighbors(PreviewActivity activity) {
        Logger.debug("BubblesWallpaper", "\u9884\u5148\u4e0b\u8f7d\u524d\u540e\u4e24\u4e2a\u89c6\u9891...");
        int size = activity.videoList.size();
        int index = activity.currentIndex;
        // The defaults cover index 0: the previous item is the last one and the next is item 1.
        // With a single item, both point at item 0.
        int nextIndex = size > 1 ? 1 : 0;
        int previousIndex = size - 1;
        if (index != 0) {
            // Worked cases with size 5: index 0 gives 4 and 1, index 4 gives 3 and 0, and index 2
            // gives 1 and 3.
            if (index == previousIndex) {
                previousIndex = index - 1;
                nextIndex = 0;
            } else {
                previousIndex = index - 1;
                nextIndex = 1 + index;
            }
        }
        ArrayList<String> list = new ArrayList<>();
        String previousUrl = activity.videoList.get(previousIndex).videoUrl;
        String nextUrl = activity.videoList.get(nextIndex).videoUrl;
        // Only URLs whose local copy fails isVideoDownloaded are queued, so the download call is
        // skipped when both neighbours are already stored.
        if (!activity.isVideoDownloaded(previousUrl)) {
            Logger.debug("BubblesWallpaper",
                    "\u5373\u5c06\u9884\u5148\u4e0b\u8f7d\u7684\u524d\u4e00\u4e2a\u89c6\u9891 = " + previousUrl);
            list.add(previousUrl);
        }
        if (!activity.isVideoDownloaded(nextUrl)) {
            Logger.debug("BubblesWallpaper",
                    "\u5373\u5c06\u9884\u5148\u4e0b\u8f7d\u7684\u540e\u4e00\u4e2a\u89c6\u9891 = " + nextUrl);
            list.add(nextUrl);
        }
        if (list.size() > 0) {
            String downloadDir = activity.downloadService.getVideoPath();
            File file = new File(downloadDir);
            // Passes false for the flag that downloadVideo sets to true, and downloads into the
            // folder named by the service rather than into videoDir.
            activity.downloadService.download(list, file, false, new ClearCacheDownloadListener(activity));
        }
    }

    public static void showVideoPopup(PreviewActivity activity, String url) {
        (activity.videoPopupDialog = new RewardVideoDialog(activity)).downloadAction = new PathCallback(activity, url);
        activity.videoPopupDialog.show();
        // Sends -1 where reportPlayTime sends the page id, and sends currentIndex rather than the
        // video id.
        StatAgent.onVideoEvent("video_popup_show", -1, activity.currentIndex, -1L);
    }

    public static void showTipDialog(PreviewActivity activity) {
        SoundSettingsDialog tipDialog = new SoundSettingsDialog(activity);
        tipDialog.volumeCallback = new SoundChoiceListener(activity, tipDialog);
        tipDialog.show();
    }

    public static boolean isFirstDownloadVideoWallpaper(PreviewActivity activity) {
        // Defaults to TRUE when nothing is stored under the key. A null result counts as false.
        Boolean first = (Boolean) DeviceUtils.getSharedValueByName("share_data", activity.getApplicationContext(),
                "is_download_video_wallpaper_first_time", Boolean.TRUE);
        return first != null ? first.booleanValue() : false;
    }

    public static void showPermissionDialog(PreviewActivity activity) {
        // Does nothing below API 23, so on older devices permissionDialog keeps whatever value it
        // had.
        if (Build.VERSION.SDK_INT >= 23) {
            int[] icons = new int[0];
            String title = activity.getString(StringIds.reminder);
            String message = activity.getString(StringIds.open_save_permission);
            String positiveText = activity.getString(StringIds.turn_on);
            SettingsDialogClickListener openListener = new SettingsDialogClickListener(activity);
            String negativeText = activity.getString(StringIds.cancel);
            DismissDialogClickListener cancelListener = new DismissDialogClickListener(activity);
            PermissionDialog dialog = new PermissionDialog(activity);
            // Hides the icon list and gives it an empty adapter, which leaves a text-only dialog
            // with open and cancel buttons.
            dialog.permissionList.setVisibility(View.GONE);
            PermissionAdapter adapter = new PermissionAdapter(activity);
            adapter.items = icons;
            adapter.notifyDataSetChanged();
            dialog.permissionList.setAdapter(adapter);
            dialog.setTitle(title);
            dialog.contentView.setText(message);
            dialog.updateContentGravity();
            dialog.positiveButton.setText(positiveText);
            dialog.positiveListener = openListener;
            dialog.negativeButton.setText(negativeText);
            dialog.negativeListener = cancelListener;
            // Stored before show so onResume can dismiss it once both storage permissions are
            // granted.
            activity.permissionDialog = dialog;
            dialog.show();
        }
    }

    public static void openCallShow(PreviewActivity activity) {
        String videoUrl = activity.videoList.get(activity.currentIndex).videoUrl;
        String mp3Url = activity.videoList.get(activity.currentIndex).mp3Url;
        int videoId = activity.videoList.get(activity.currentIndex).id;
        // The routed screen receives the video URL, the mp3 URL, the video id and the source page
        // id as extras.
        Postcard postcard = ARouter.getInstance().build("/call_show/PhoneCallActivity");
        postcard.getExtras().putString("SHARE_PF_KEY_CALL_SHOW", videoUrl);
        postcard.getExtras().putString("CALL_SHOW_MP3_URL", mp3Url);
        postcard.getExtras().putInt("CALL_SHOW_VIDEO_ID", videoId);
        int sourcePageId = activity.pageId;
        postcard.getExtras().putInt("CALL_SHOW_SOURCE_PAGE_ID", sourcePageId);
        postcard.navigation();
        // Closes the preview after navigating, so returning from the call-show screen does not
        // land back here.
        activity.finish();
    }

    public static boolean isFirstDownloadCallShow(PreviewActivity activity) {
        Boolean first = (Boolean) DeviceUtils.getSharedValueByName("share_data", activity.getApplicationContext(),
                "is_download_call_show_first_time", Boolean.TRUE);
        return first != null ? first.booleanValue() : false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_preview);
        // Applies a system UI flag to the decor view only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(1024);
        }
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("VIDEO_WALLPAPER_INDEX", 0);
        videoList = intent.getParcelableArrayListExtra("VIDEO_WALLPAPER_LIST");
        pageId = intent.getIntExtra("PAGE_ID", -1);
        surfaceView = (VideoSurfaceView) findViewById(ResourceIds.surfaceView);
        videoWallpaperLayout = (RelativeLayout) findViewById(ResourceIds.set_video_wallpaper_rl);
        setCallShowLayout = (RelativeLayout) findViewById(ResourceIds.set_call_show_paper_rl);
        setVideoWallpaperView = (ImageView) findViewById(ResourceIds.set_video_wallpaper);
        setCallShowView = (ImageView) findViewById(ResourceIds.set_call_show_paper);
        backView = (ImageView) findViewById(ResourceIds.back);
        coverView = (ImageView) findViewById(ResourceIds.cover);
        loadingDialog = new LoadingDialog(this);
        // Buttons start hidden, and preview or handler code 3 shows them again.
        showSetButtons(false);
        backView.setOnClickListener(new BackClickListener(this));
        setVideoWallpaperView.setOnClickListener(new SetWallpaperClickListener(this));
        setCallShowView.setOnClickListener(new SetCallshowClickListener(this));
        surfaceView.setOnVideoPreparedListener(new PreviewPreparedListener(this));
        surfaceView.setOnVideoEndListener(new VideoSurfaceListener(this));
        surfaceView.setOnTouchListener(new PreviewTouchListener(this));
        gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
        // The folder is created with mkdirs only when external storage reports mounted.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/\u6ce1\u6ce1\u58c1\u7eb8/video";
            if (!(videoDir = new File(dirPath)).exists()) {
                videoDir.mkdirs();
            }
        }
        // Both services are looked up last and are not checked for null. preDownloadNeighbors and
        // downloadVideo use downloadService directly.
        downloadService = (IDownloadService) ARouter.getInstance().build("/download/IDownloadService").navigation();
        videoWallpaperService = (IVideoWallpaperService) ARouter.getInstance().build("/videowallpaper/IVideoWallpaperService").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        Logger.debug("BubblesWallpaper", "PreviewActivity onDestroy");
        VideoSurfaceView view = this.surfaceView;
        MediaPlayer player = view.mediaPlayer;
        // After release, the player field is set to null so that onPause and onStop see no player
        // and skip it.
        if (player != null) {
            player.stop();
            view.mediaPlayer.release();
            view.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the player is paused. onResume sets it back to true.
        isActive = false;
        Logger.debug("BubblesWallpaper", "PreviewActivity onPause");
        VideoSurfaceView view = this.surfaceView;
        MediaPlayer player = view.mediaPlayer;
        if (player != null && player.isPlaying()) {
            view.mediaPlayer.pause();
        }
        // Reports the elapsed play time each time the activity is paused.
        reportPlayTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("BubblesWallpaper", "PreviewActivity onStop");
        VideoSurfaceView view = this.surfaceView;
        MediaPlayer player = view.mediaPlayer;
        // Stops only a player that is still playing. onPause has normally paused it already, so
        // this mainly covers a player that started again in between.
        if (player != null && player.isPlaying()) {
            view.mediaPlayer.stop();
        }
    }

    /**
     * Plays the current video from the local copy if it is stored, otherwise streams it
     * while showing the loading dialog.
     */
    public final void preview() {
        Logger.debug("BubblesWallpaper", "PreviewActivity preview()");
        String source = videoList.get(currentIndex).videoUrl;
        // Built before the check so the local path can replace the URL when a stored copy exists.
        File file = new File(videoDir, getFileName(source));
        if (isVideoDownloaded(source)) {
            showSetButtons(true);
            source = file.getAbsolutePath();
        } else {
            Dialog dialog = this.loadingDialog;
            // Shows the loading dialog only if it is not already up, which avoids showing it twice
            // when preview runs again.
            if (dialog != null && !dialog.isShowing()) {
                this.loadingDialog.show();
            }
            showSetButtons(false);
        }
        isVideoPrepared = false;
        surfaceView.setDataSource(source);
        // Hands the neighbour pre-download to DeviceUtils.runAsync instead of running it inline
        // after playback starts.
        DeviceUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                PreviewActivity.preDownloadNeighbors(PreviewActivity.this);
            }
        });
    }

    public final void showCover() {
        // Runs from onStart, so the cover is visible before onResume starts the video.
        StatAgent.loadImage(coverView, videoList.get(currentIndex).coverUrl, 0, 0, 0);
        coverView.setVisibility(View.VISIBLE);
    }

    public static void reportPlayTimeFor(PreviewActivity activity) {
        // Static entry point that lets code holding only the activity trigger the report.
        activity.reportPlayTime();
    }

    /**
     * Returns the part of the path or URL after the last slash.
     */
    public static String getFileName(String path) {
        // For example, "a/b/clip.mp4" gives "clip.mp4", a name without a slash is returned
        // unchanged, "a/" gives "", and null or "" gives "".
        if (!TextUtils.isEmpty(path)) {
            int lastIndexOf = path.lastIndexOf("/");
            if (lastIndexOf >= 0) {
                lastIndexOf++;
                path = path.substring(lastIndexOf);
            }
        } else {
            path = "";
        }
        return path;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Relies on permissionDialog having been set by showPermissionDialog, which also
            // happens only on API 23 and above.
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> list) {}

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.debug("BubblesWallpaper", "PreviewActivity...onRestart");
        StatAgent.launchSplashIfBackgroundLong(getApplicationContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("BubblesWallpaper", "PreviewActivity onResume");
        // The dialog is closed only when both storage permissions are held. This covers a user who
        // returns from settings after granting them.
        if (PermissionHelper.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            Dialog dialog = permissionDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        isActive = true;
        // Runs on every resume, so returning to the activity restarts the current item from its
        // source.
        preview();
    }

    @Override
    public void onStart() {
        super.onStart();
        showCover();
        Logger.debug("BubblesWallpaper", "PreviewActivity onStart");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returns false so the surface view still receives the touch after the detector has seen
        // it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public final void downloadVideo(File file, DownloadCallback callback) {
        ArrayList<String> list = new ArrayList<>();
        list.add(videoList.get(currentIndex).videoUrl);
        // Downloads only the current item, into the given folder. The callback is wrapped in
        // SetWallpaperDownloadListener together with this activity.
        downloadService.download(list, file, true, new SetWallpaperDownloadListener(this, callback));
    }

    /**
     * A video counts as downloaded when a file with the same name exists in the video folder
     * and the name contains the hash of that file.
     */
    public final boolean isVideoDownloaded(String url) {
        // files is null when videoDir is null, does not exist or cannot be read, and the check
        // below treats that the same as an empty folder.
        File[] files = videoDir != null ? videoDir.listFiles() : null;
        String fileName = getFileName(url);
        File file;
        // The labelled block leaves file set to the first entry whose name matches. When the loop
        // finds nothing, control falls through and file is set to null.
        search: {
            if (files != null && files.length > 0) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    file = files[i];
                    if (getFileName(file.getAbsolutePath()).equals(fileName)) {
                        break search;
                    }
                }
            }
            file = null;
        }
        if (file != null) {
            // The hash is taken from the found file's contents, and the check succeeds only if the
            // URL's file name contains it.
            return fileName.contains(FileUtils.getFileHash(file));
        }
        return false;
    }

    public final void reportPlayTime() {
        int videoId = videoList.get(currentIndex).id;
        long duration = System.currentTimeMillis() - startPlayTime;
        // Reduces to prepared and either not completed or a positive duration. For example, a
        // prepared and completed video with a duration of 5000 ms is reported, while an unprepared
        // video never is.
        if (isVideoPrepared && !playCompleted || isVideoPrepared && duration > 0L) {
            StatAgent.onVideoEvent("video_time", pageId, videoId, duration);
        }
    }

    public final void showSetButtons(boolean show) {
        // The call-show button is offered only on API 23 and above, and on older versions it is
        // always GONE.
        if (show) {
            if (Build.VERSION.SDK_INT >= 23) {
                setCallShowLayout.setVisibility(View.VISIBLE);
            } else {
                setCallShowLayout.setVisibility(View.GONE);
            }
            videoWallpaperLayout.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above the hidden call-show button stays INVISIBLE and keeps its
                // space, while the wallpaper button and back view become GONE.
                setCallShowLayout.setVisibility(View.INVISIBLE);
            } else {
                setCallShowLayout.setVisibility(View.GONE);
            }
            videoWallpaperLayout.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty marker type. downloadVideo only passes it through to SetWallpaperDownloadListener.
     */
    public interface DownloadCallback {}
}
