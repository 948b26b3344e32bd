/*
 * Lets a loaded reward ad hook into an Activity's creation and deliver video playback callbacks.
 */
package ad.api;

import android.app.Activity;
import android.os.Bundle;

import ad.listener.VideoAdListener;

/**
 * 广告结果处理
 */
public interface AdResultHandler {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void setAdListener(VideoAdListener adListener);
}
