/*
 * Handles the result of a CSJ express feed-ad request. Each returned ad is wired to per-ad event
 * handlers and rendered, its view is collected, and the whole list goes to
 * loaderCallback.onAdLoaded. The handlers created here (ExpressInteractionHandler, DislikeHandler
 * and, for download ads, DownLoadListener) all get this loader as owner, so they share
 * interactionCallback and the adView field that the show handler fills. Provider and code id come
 * from slotConfig, the same way CsjAdSource reports them for its config.
 */
package app.ad.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.storage.SdkUtils;
import ad.api.AdIdentifiable;
import ad.config.AdSourceConfig;
import ad.listener.AdLoadListener;
import ad.listener.AdViewListener;
import ad.core.AdGlobals;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedTemplateAdLoader implements TTAdNative.NativeExpressAdListener, AdIdentifiable {

    //构造入参
    public AdLoadListener loaderCallback;

    /**
     * ExpressInteractionHandler and DislikeHandler skip their events while this is null, and in
     * that case adView is never set.
     */
    public AdViewListener interactionCallback;

    public AdSourceConfig slotConfig;

    //缓存成员变量
    public View adView;

    public FeedTemplateAdLoader(AdLoadListener loaderCallback,
                                AdViewListener interactionCallback,
                                AdSourceConfig slotConfig) {
        this.loaderCallback = loaderCallback;
        this.interactionCallback = interactionCallback;
        this.slotConfig = slotConfig;
    }

    @Override
    public String getAdProvider() {
        return "csj";
    }

    @Override
    public String getCodeId() {
        return this.slotConfig == null ? null : this.slotConfig.getCodeId();
    }

    @Override
    public void onError(int code, String msg) {
        AdLoadListener callback = this.loaderCallback;
        if(callback != null) {
            callback.onError(this, code, msg);
        }
    }

    /**
     * Nothing is wired or rendered when loaderCallback is null, because all of that work sits
     * inside the null check. An empty list reports -2 "no data" and returns early.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if(AdGlobals.enabled) {
            SdkUtils.logAdDebug("[CSJNativeAdExpressListener|onNativeExpressAdLoad] size:" + list.size());
        }
        if(list.size() <= 0) {
            if(this.loaderCallback != null) {
                this.loaderCallback.onError(this, -2, "no data");
            }
            return;
        }
        if(this.loaderCallback != null) {
            ArrayList<View> adList = new ArrayList<View>();
            for (int i = 0; i < list.size(); i++) {
                TTNativeExpressAd ad = list.get(i);
                ExpressInteractionHandler interactionHandler = new ExpressInteractionHandler(this);
                ad.setExpressInteractionListener(interactionHandler);
                // Finds a resumed Activity by reading the framework's ActivityThread.mActivities
                // map through reflection and taking the first record whose paused flag is false,
                // in the map's iteration order. If no record is unpaused, or one of the five
                // caught reflection exceptions is printed, currentActivity stays null, and that
                // null is what reaches setDislikeCallback. The lookup runs again for every ad in
                // the list.
                Activity currentActivity = null;
                try {
                    Class activityThreadClass = Class.forName("android.app.ActivityThread");
                    Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                    Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                    activitiesField.setAccessible(true);
                    Map activities = (Map) activitiesField.get(activityThread);
                    if (activities == null) {
                        //nothing
                    } else {
                        Iterator iterator = activities.values().iterator();
                        while (iterator.hasNext()) {
                            Object activityRecord = iterator.next();
                            Class activityRecordClass = activityRecord.getClass();
                            Field pausedField = activityRecordClass.getDeclaredField("paused");
                            pausedField.setAccessible(true);
                            if (!pausedField.getBoolean(activityRecord)) {
                                Field activityField = activityRecordClass.getDeclaredField("activity");
                                activityField.setAccessible(true);
                                currentActivity = (Activity) activityField.get(activityRecord);
                                break;
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                ad.setDislikeCallback(currentActivity,
                        new DislikeHandler(this));
                // Only download-type ads get a DownLoadListener, which receives this loader as
                // owner like the other handlers.
                if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new DownLoadListener(this));
                }
                // The view is taken right after render() and added without checking a render
                // result. Success or failure is reported separately through
                // ExpressInteractionHandler.
                ad.render();
                View adView = ad.getExpressAdView();
                adList.add(adView);
            }
            // Views arrive in the same order as the SDK list, one per ad.
            this.loaderCallback.onAdLoaded(this, adList);
        }
    }


}
