/*
 * Dialog that offers to unlock a video wallpaper by watching a rewarded ad. Clicking the unlock
 * button takes the activity and path from downloadAction, which must therefore be set to a
 * PathCallback before any click. It closes the activity's video popup, logs an ad request, and
 * sets up a WaitingDialog that is tied to activity lifecycle events and due to dismiss after 500
 * ms. It then starts the rewarded-video request for the "ad_reward_video_download" scene. A
 * RewardVideoListener bundles the ad manager, waiting dialog, unlock callback and activity to
 * handle the result.
 */
package app.ui.dialog2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import ad.AdConfigManager;
import ad.AdProviderRegistry;
import ad.core.AdGlobals;
import app.util2.AppContext;
import ad.listener2.RewardVideoRequestWrapper;
import app.ads.AdManager;
import app.ads.RewardVideoListener;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.dialog.ActivityDialog;
import app.home.PathCallback;
import app.home.PathCallbackHolder;
import app.stats.StatAgent;
import app.storage.SdkUtils;
import app.ui.callback.DownloadAction;
import app.ui.dialog.WaitingDialog;

public class RewardVideoDialog extends ActivityDialog implements View.OnClickListener {
    public DownloadAction downloadAction;

    @Override
    public void onClick(View v) {
        // Only the unlock button is handled; clicks on any other view are ignored.
        if (v.getId() == ResourceIds.button_unlock_video_wallpaper) {
            // A null field, or any implementation other than PathCallback, fails here before
            // anything else runs.
            PathCallback callback = (PathCallback) downloadAction;
            callback.activity.videoPopupDialog.dismiss();
            PreviewActivity activity = callback.activity;
            String path = callback.path;
            StatAgent.onAdEvent("request", "YOUR_CSJ_REWARD_AD_ID", "ad_reward_video_download", "CSJ");
            AdManager adManager = AdManager.getInstance();
            PathCallbackHolder unlockCallback = new PathCallbackHolder(activity, path);
            WaitingDialog waitingDialog = new WaitingDialog(activity);
            ((Application) waitingDialog.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(waitingDialog);
            waitingDialog.handler.postDelayed(waitingDialog.dismissRunnable, 500L);
            Context appContext = AppContext.context;
            // Ad configuration is initialised with the application-wide context before the request
            // is built.
            AdConfigManager.getInstance().init(appContext);
            RewardVideoListener listener = new RewardVideoListener(adManager, waitingDialog, unlockCallback,
                    "ad_reward_video_download", activity);
            // Debug logging only; outsideData is always logged as null because the request below
            // passes null.
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("[AdSdk|requestRewardVideoAd]sceneId:" + "ad_reward_video_download"
                        + " outsideData: " + null);
            }
            // the ad SDK instance is obtained before the request is made
            AdProviderRegistry.getInstance();
            new RewardVideoRequestWrapper(activity, "ad_reward_video_download", null, listener).requestAd();
            // The click is logged with the preview activity's current index; the other two values
            // are fixed at -1.
            StatAgent.onVideoEvent("video_popup_click", -1, callback.activity.currentIndex, -1L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_wallpaper_unlock_dialog);
        Button unlockVideoBtn = (Button) findViewById(ResourceIds.button_unlock_video_wallpaper);
        unlockVideoBtn.setOnClickListener(this);
    }

    public RewardVideoDialog(Context context) {
        super(context);
    }
}
