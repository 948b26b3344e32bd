/*
 * Drives the user side of a rewarded video request. On a load error it closes the waiting dialog
 * and shows a toast; once the ad is cached it closes the dialog, attaches a VideoAdListener for
 * playback events and hands the stored activity to the result handler to present the ad. Playback
 * callbacks log and report show and click statistics, and on close unlock what the user asked for,
 * choosing a tip dialog or call show from the path held by target. The fields are set once in the
 * constructor and read by both the outer and the nested callbacks.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.prinovik.wallpaper.home.activity.PreviewActivity;

import app.ui.dialog.WaitingDialog;
import app.device.DeviceUtils;
import app.home.PathCallbackHolder;
import app.device2.Logger;
import app.stats.StatAgent;
import ad.api.AdIdentifiable;
import ad.api.AdResultHandler;
import app.util2.AppContext;
import ad.listener.RewardAdListener;
import ad.listener.VideoAdListener;

public class RewardVideoListener implements RewardAdListener {
    public final WaitingDialog loadingDialog;
    /**
     * When null, every callback skips its logging, statistics and the unlock on close; when set,
     * onAdClose casts it to PathCallbackHolder, so any other PathHandler type would throw there.
     */
    public final PathHandler target;
    public final String type;
    /**
     * Given to the result handler in onAdCached as the activity the ad is shown on; the unlock
     * step uses holder.activity instead.
     */
    public final Activity activity;

    @Override
    public void onError(AdIdentifiable adBridge, int code, String msg) {
        // loadingDialog is dereferenced without a null check here and in onAdCached, so it must
        // never be null.
        loadingDialog.dismiss();
        // AppContext.context is the context that AdManager.initSdk stores.
        DeviceUtils.showToastById(AppContext.context, StringResources.ad_request_error);
        if (target != null) {
            // provider and code id are read but not used any further
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            // A null msg is appended as the text "null" by string concatenation.
            Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onError" + msg);
        }
    }

    /**
     * Only logs; the dialog stays open and nothing is shown until onAdCached arrives.
     */
    @Override
    public void onAdReady(AdIdentifiable adBridge, AdResultHandler handler) {
        if (target != null) {
            if (adBridge != null) {
                adBridge.getAdProvider();
            }
            if (adBridge != null) {
                adBridge.getCodeId();
            }
            Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onAdLoaded");
        }
    }

    @Override
    public void onAdCached(AdIdentifiable adBridge, AdResultHandler resultHandler) {
        // The dialog is closed before the ad is presented.
        loadingDialog.dismiss();
        VideoAdListener videoAdListener = new VideoAdListener() {
            @Override
            public void onError(AdIdentifiable codeBridge, int code, String msg) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onError" + msg);
                }
            }

            @Override
            public void onRewardVerify(AdIdentifiable codeBridge, boolean verified) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onAdReward");
                }
            }

            @Override
            public void onAdLoaded(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onAdLoaded");
                }
            }

            @Override
            public void onVideoComplete(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onVideoComplete");
                }
            }

            @Override
            public void onAdClick(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onADClicked");
                    // The statistic always carries the same fixed code id, slot label and "CSJ"
                    // provider label, whichever provider actually served the ad.
                    StatAgent.onAdEvent("click", "YOUR_REWARD_CODE_ID",
                            "ad_reward_video_download", "CSJ");
                }
            }

            @Override
            public void onAdClose(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    // holder.activity, not this listener's activity field, is the one the unlock
                    // step uses.
                    PathCallbackHolder holder = (PathCallbackHolder) target;
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onAdClose");
                    // once the reward video is closed, apply the item it unlocked
                    if (TextUtils.equals(holder.path, "wallpaper")) {
                        PreviewActivity.showTipDialog(holder.activity);
                    } else if (TextUtils.equals(holder.path, "callshow")) {
                        PreviewActivity.openCallShow(holder.activity);
                    }
                }
            }

            @Override
            public void onVideoSkipped(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onSkippedVideo");
                }
            }

            @Override
            public void onAdShow(AdIdentifiable codeBridge) {
                if (target != null) {
                    if (codeBridge != null) {
                        codeBridge.getAdProvider();
                    }
                    if (codeBridge != null) {
                        codeBridge.getCodeId();
                    }
                    Logger.log("BubblesWallpaper", "\u52a0\u8f7d\u6fc0\u52b1\u89c6\u9891 onAdShow");
                    StatAgent.onAdEvent("show", "YOUR_REWARD_CODE_ID",
                            "ad_reward_video_download", "CSJ");
                }
            }
        };
        // The listener is attached before the handler receives the activity, so it is in place
        // when playback events start; the saved-state bundle passed is null.
        resultHandler.setAdListener(videoAdListener);
        resultHandler.onActivityCreated(activity, null);
    }

    public RewardVideoListener(AdManager manager, WaitingDialog loadingDialog, PathHandler target, String type, Activity activity) {
        this.loadingDialog = loadingDialog;
        this.target = target;
        this.type = type;
        this.activity = activity;
    }
}
