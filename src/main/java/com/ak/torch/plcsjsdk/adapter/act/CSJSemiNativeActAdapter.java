/*
 * Wraps a TTFeedAd as a semi-native ad. The constructor copies the ad's title, text, images and
 * button into an AdMaterial inside a TkBean used for tracking, and the getters translate the feed
 * ad's fields, interaction type and image mode into this framework's codes. Binding a root view
 * registers this object with the feed ad as its interaction, download and video listener, so later
 * clicks, impressions, video changes and download events come back through the callbacks here.
 * Those callbacks report to AdEventHelper and post listener notifications to TaskExecutor. Start,
 * pause, failure, finish and install callbacks are throttled per kind to one per 1000 of
 * TimeUtil.now().
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Logger;
import com.ak.base.utils.ApkUtil;
import com.ak.base.utils.JsonUtil;
import com.ak.base.utils.TimeUtil;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.bean.AdMarkEntity;
import com.ak.torch.base.bean.AdMaterial;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.util.AkInsertViewUtil;
import com.ak.torch.core.event.AdEventHelper;
import com.ak.torch.core.hash.AdHashUtil;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.loader.semi.SemiNativeAdapter;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchNativeRootView;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSemiNativeActAdapter extends SemiNativeAdapter<TTFeedAd> implements TTAppDownloadListener,
        TTFeedAd.VideoAdListener, TTNativeAd.AdInteractionListener {
    /**
     * Tracking bean built in the constructor, returned by getTk and used for the install tracking
     * event.
     */
    public TkBean adInfo;
    /**
     * Created after adInfo is complete, so events report against the finished bean.
     */
    public AdEventHelper eventHelper;
    /**
     * The feed ad's own view, fetched once by bindMediaView and reused on later binds.
     */
    public View adView;

    /**
     * Last forwarded time per download event kind; 0 means none yet. lastInstalledTime also
     * decides whether the install tracking event is sent.
     */
    public long lastActiveTime = 0;
    public long lastInstalledTime = 0;
    public long lastFinishedTime = 0;
    public long lastPausedTime = 0;
    public long lastFailedTime = 0;

    public CSJSemiNativeActAdapter(AdInfo adInfo, WeakReference<Activity> reference, TTFeedAd ad, int
            showMode, TorchVideoOption videoOption) {
        super(adInfo, reference, ad, videoOption);

        // Starts from the framework's base info and sets the show mode passed in rather than the
        // value from getShowMode().
        TkBean tkParams = TkBean.from(this.baseInfo);
        tkParams.setShowMode(showMode);

        AdMaterial material = new AdMaterial();
        material.setContentImg(getContentImg());
        // getImageList returns URLs only when the ad has two or more images, so a single-image ad
        // gets no image array; each URL becomes an object with a "url" key.
        if (getImageList().size() > 0) {
            JSONArray panoramaParams = new JSONArray();
            for (String url : getImageList()) {
                JSONObject object = new JSONObject();
                JsonUtil.put(object, "url", url);
                panoramaParams.put(object);
            }
            material.setImageArray(panoramaParams);
        }
        material.setImageWidth(getImageWidth());
        material.setImageHeight(getImageHeight());
        material.setTitle(getTitle());
        material.setAdLogo(getAdLogo());
        material.setDescription(getDescription());
        material.setSourceName("\u7a7f\u5c71\u7532");
        material.setSourceIcon("http://img.example/icon/csj.png");
        material.setSourceId(9);
        material.setButtonText(getButtonText());

        // The hash input combines the ad key, the description with the current time appended, and
        // the action type, so the input differs each time an adapter is built, even for the same
        // text.
        String checkHash = AdHashUtil.compute(baseInfo.getAdKey(), material.getDescription() + TimeUtil.now(), getActionType());
        tkParams.setRequestInfo(baseInfo.getRequestInfo());
        tkParams.setIndex(-1);
        tkParams.setCheckHash(checkHash)
                .setMaterial(material)
                .setExtraInfo(this.baseInfo.getExtraInfo())
                .setClickType(getMarkPointClickType());

        this.adInfo = tkParams;
        // Helper that reports clicks, impressions, closes and video changes for the placement
        // against adInfo.
        this.eventHelper = new AdEventHelper(adInfo.getPlacement(), this.adInfo, 0);
    }

    @Override
    public void bindAdToView(Activity activity, TorchNativeRootView nativeRootView, List<View> clickViews) {
        super.bindAdToView(activity, nativeRootView, clickViews);
        // Runs the framework's activity-aware binding, then the overload without activity, which
        // does the SDK registration.
        bindAdToView(nativeRootView, clickViews);
    }

    @Override
    public void bindAdToView(Activity activity, TorchNativeRootView nativeRootView, List<View> creativeViews, List<View> clickViews) {
        super.bindAdToView(activity, nativeRootView, creativeViews, clickViews);
        // Same split as above, for the variant with separate creative and click views.
        bindAdToView(nativeRootView, creativeViews,clickViews);
    }

    @Override
    public void bindAdToView(TorchNativeRootView nativeRootView, List<View> clickViews) {
        super.bindAdToView(nativeRootView, clickViews);
        AkInsertViewUtil.insert(nativeRootView, 9);
        rootView = nativeRootView;
        // Here the root view is the only entry in the creative list, and clickViews are passed as
        // the click list.
        List<View> arrayList = new ArrayList<>();
        arrayList.add(rootView);
        ad.registerViewForInteraction(nativeRootView, arrayList, clickViews, this);
        // Download and video callbacks reach this object only after one of the bind methods has
        // run.
        ad.setDownloadListener(this);
        ad.setVideoAdListener(this);
    }

    @Override
    public void bindAdToView(TorchNativeRootView nativeRootView, List<View> creativeViews, List<View> clickViews) {
        super.bindAdToView(nativeRootView, creativeViews);
        AkInsertViewUtil.insert(nativeRootView, 9);
        rootView = nativeRootView;
        ad.registerViewForInteraction(nativeRootView, creativeViews, clickViews, this);
        ad.setDownloadListener(this);
        ad.setVideoAdListener(this);
    }

    @Override
    public void bindMediaView(TorchNativeMediaView nativeMediaViewHolder) {
        if (adView == null) {
            this.adView = ad.getAdView();
        }
        // The ad view is added only if the holder does not already contain it. An Android View can
        // have one parent, so it is first detached from any earlier holder, and the holder is
        // cleared so the ad view is its only child.
        if (nativeMediaViewHolder.indexOfChild(adView) < 0) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            nativeMediaViewHolder.removeAllViews();
            nativeMediaViewHolder.addView(adView);
        }
    }

    @Override
    public void changeDownloadStatus() {
        // Forwards to the SDK's status controller when the ad has one; otherwise does nothing.
        if (ad.getDownloadStatusController() != null) {
            ad.getDownloadStatusController().changeDownloadStatus();
        }
    }

    @Override
    public void onActivityDestroyed() {

    }

    @Override
    public void onAdClicked(View view, TTNativeAd arg1) {
        // Both click callbacks do the same work: record the click with the current activity, then
        // post onAdClicked to the listener.
        eventHelper.onAdClick(activityRef.get(), view);
        if (eventListener != null) {
            com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdClicked();
                }
            });
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Close reports pass 1 to the helper in both overloads.
        eventHelper.onAdClosed(1);
    }

    @Override
    public void onAdClosed(int errorCode, String errorMsg) {
        eventHelper.onAdClosed(errorCode, errorMsg, 1);
    }

    @Override
    public void onProgressUpdate(long arg0, long arg1) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        eventHelper.onAdClick(activityRef.get(), view);
        if (eventListener != null) {
            com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdClicked();
                }
            });
        }
    }

    @Override
    public void onAdGone(View arg0) {

    }

    @Override
    public void onAdShow(View view) {
        eventHelper.onAdShowed(view, false, 0);
    }

    @Override
    public void onAdShow(TTNativeAd arg0) {
        // This SDK-level impression reports against the bound rootView and is the only one that
        // posts onAdViewed; onAdShow(View) only records.
        eventHelper.onAdShowedOther(rootView, false, 0);
        if (eventListener != null) {
            com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdViewed();
                }
            });
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Each video callback notifies the base class first, then records a change code: 81 start,
        // 82 pause, 83 continue, 84 complete, 85 error; a video load records nothing.
        notifyVideoError(errorCode, "csj videoAd:" + extraCode);
        eventHelper.onVideoChanged(85, 0, 0);
    }

    @Override
    public void onVideoLoad(TTFeedAd arg0) {
        notifyVideoLoad();
    }

    @Override
    public void onVideoAdPaused(TTFeedAd arg0) {
        notifyVideoPause();
        eventHelper.onVideoChanged(82, 0, 0);
    }

    @Override
    public void onVideoAdComplete(TTFeedAd arg0) {
        notifyVideoComplete();
        Logger.debug("csj semi video onVideoComplete");
        eventHelper.onVideoChanged(84, 0, 0);
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd arg0) {
        notifyVideoContinue();
        eventHelper.onVideoChanged(83, 0, 0);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd arg0) {
        notifyVideoStart();
        eventHelper.onVideoChanged(81, 0, 0);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (totalBytes <= 0) {        //这种情况会出现total一直为 0
            long cTime = TimeUtil.now();
            // As in the download listener, the start branch is dropped when it comes within 1000
            // of the previous start.
            if (cTime - lastActiveTime > 1000) {
                lastActiveTime = cTime;
                if (downloadListener != null) {
                    com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onDownloadStart(AdMarkEntity.getAppDownMark(-1, 0, -1, -1, "", "" , -1));
                        }
                    });
                }
            } else {
                Logger.debug("onDownloadStart < 1000");
            }

        } else {
            if (downloadListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Cast to int after the long division: 300 of 1200 bytes gives 25.
                        downloadListener.onDownloadProgress((int) (currBytes * 100 / totalBytes), AdMarkEntity.getAppDownMark(0, 0,
                                -1, -1, "", "" , -1));
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long cTime = TimeUtil.now();
        if (cTime - lastFailedTime > 1000) {
            lastFailedTime = cTime;
            if (downloadListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other marks, the failure mark carries a message with the app
                        // name and the code 11090000.
                        downloadListener.onDownloadFailed(AdMarkEntity.getAppDownMark(-1, 3, 1, 2, "csj_download_error:" + appName, "" , 11090000));
                    }
                });
            }
        } else {
            Logger.debug("onDownloadFailed < 1000");
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long cTime = TimeUtil.now();
        if (cTime - lastFinishedTime > 1000) {
            lastFinishedTime = cTime;
            if (downloadListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadListener.onDownloadFinish(AdMarkEntity.getAppDownMark(-1, 1, -1, 2, "", "" , -1));
                    }
                });
            }
        } else {
            Logger.debug("onDownloadFinished < 1000");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long cTime = TimeUtil.now();
        if (cTime - lastPausedTime > 1000) {
            lastPausedTime = cTime;
            if (downloadListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadListener.onDownloadPause(AdMarkEntity.getAppDownMark(-1, 2, -1, 2, "", "" , -1));
                    }
                });
            }
        } else {
            Logger.debug("onDownloadPaused < 1000");
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long cTime = TimeUtil.now();
        if (cTime - lastInstalledTime > 1000) {
            // The install tracking event is sent only on the first install callback, because the
            // check runs before lastInstalledTime is overwritten; later installs outside the
            // window still notify the listener.
            if (lastInstalledTime == 0) {
                new com.ak.torch.core.track.TkEvent(adInfo, 51, 7, 1).setStage(2).setExtras(4, 3, 0).send();
            }
            lastInstalledTime = cTime;
            if (downloadListener != null) {
                final String packageName = ApkUtil.getPackageName(fileName);
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadListener.onInstallFinish(AdMarkEntity.getAppDownMark(-1, 2, -1, 2, "", packageName , -1));
                    }
                });
            }
        } else {
            Logger.debug("onInstalled < 1000");
        }
    }

    @Override
    public int getAPPStatus() {
        // Always -1; no app status is tracked here.
        return -1;
    }

    @Override
    public int getActionType() {
        // Maps the feed ad's interaction type to an action code: 2 to 4, 3 to 1, 4 to 2, and
        // anything else to -1; the constructor feeds this into the check hash.
        switch (ad.getInteractionType()) {
            case 2: {
                return 4;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 2;
            }
            default: {
                return -1;
            }
        }
    }

    @Override
    public int getMarkPointClickType() {
        // Maps interaction type to the click type stored in the tracking bean: 2 to 2, 3 to 0, 4
        // to 1, and anything else to -1.
        switch (ad.getInteractionType()) {
            case 2: {
                return 2;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 1;
            }
            default: {
                return -1;
            }
        }
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getAdLogo() {
        // Needs the ad to have an icon, since the URL is read from it directly.
        return ad.getIcon().getImageUrl();
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public int getShowMode() {
        // Image mode 3 maps to 10, 4 to 12, 5 to 13, and anything else to 11; getContentImg
        // chooses its source from this result.
        switch (ad.getImageMode()) {
            case 3:
                return 10;
            case 4:
                return 12;
            case 5:
                return 13;
            default:
                return 11;
        }
    }

    @Override
    public int getAdSourceId() {
        // Same source id, name and icon that the constructor sets on the material.
        return 9;
    }

    @Override
    public String getAdSourceName() {
        return "\u7a7f\u5c71\u7532";
    }

    @Override
    public String getAdSourceIcon() {
        return "http://img.example/icon/csj.png";
    }

    @Override
    public int getImageWidth() {
        // Reads the first image, so the ad must have at least one; the constructor calls this and
        // getImageHeight without a check.
        return ((TTImage) ad.getImageList().get(0)).getWidth();
    }

    @Override
    public int getImageHeight() {
        return ((TTImage) ad.getImageList().get(0)).getHeight();
    }

    @Override
    public List<String> getImageList() {
        List<TTImage> ttImageList = ad.getImageList();
        List<String> urlList = new ArrayList<>();
        // A one-image list yields an empty result, leaving that image to getContentImg.
        if (ttImageList != null && ttImageList.size() > 1) {
            for (int i = 0; i < ttImageList.size(); i++) {
                urlList.add(ttImageList.get(i).getImageUrl());
            }
        }
        return urlList;
    }

    @Override
    public String getContentImg() {
        // Show modes 10 and 11 use the first image, 13 uses the video cover or "" when there is
        // none, and 12 or any other mode gives "".
        switch (getShowMode()) {
            case 10:
            case 11:
                return ad.getImageList().get(0).getImageUrl();
            case 13: {
                if (ad.getVideoCoverImage() == null) {
                    return "";
                }
                return ad.getVideoCoverImage().getImageUrl();
            }
            default:
                return "";
        }
    }

    @Override
    public TkBean getTk() {
        // Returns the bean built in the constructor.
        return adInfo;
    }
}
