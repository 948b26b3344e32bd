/*
 * Builds a PlayerProxy for method 103004 from cached data: a video cache entry and an ad bean are
 * looked up under the same key. It returns null with a debug log when either is missing, when the
 * entry has no video path, or when a file-scheme path names no existing file.
 */
package com.ak.torch.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.cache.AdCacheEntry;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.core.cache.AdBeanCache;
import com.ak.torch.videoplayer.PlayerProxy;
import com.ak.torch.videoplayer.VideoCacheManager;
import com.ak.torch.videoplayer.VideoConstants;

import java.io.File;
import java.net.URI;

public class VideoPlayerBridge implements BridgeObject {


    public static volatile VideoPlayerBridge instance;

    public static VideoPlayerBridge getInstance() {
        if (null == instance) {
            synchronized (VideoPlayerBridge.class) {
                if (null == instance) {
                    instance = new VideoPlayerBridge();
                }
            }
        }
        return instance;
    }


    @Override
    public Object invoke(int method, Object... extras) {
        // These extras are read before the method switch, so every call needs a String key at
        // extras[1] and a boolean at extras[2], with the Activity at extras[0].
        String key = (String) extras[1];
        boolean force = (boolean) extras[2];
        switch (method) {
            case 103004:
                try {
                    AdCacheEntry cacheEntry = VideoCacheManager.get(key);
                    if (null == cacheEntry) {
                        Logger.debug("the key:" + key + " no ad cache");
                        break;
                    }
                    // A missing path key becomes the empty string, so the emptiness check below
                    // covers both an absent and an empty value.
                    String path = cacheEntry.getContent().optString(VideoConstants.KEY_VIDEO_PATH, "");
                    if (TextUtils.isEmpty(path)) {
                        Logger.debug("the key:" + key + " no video");
                        break;
                    }
                    // a local video path must still point to an existing file
                    if (path.startsWith(VideoConstants.FILE_SCHEME_PREFIX)) {
                        // The file URI is turned into a File for the existence check; paths with
                        // other schemes skip this check and go straight to the bean lookup.
                        File videofile = new File(URI.create(path));
                        if (!videofile.exists()) {
                            Logger.debug("the key:" + key + "no video file\n" + path);
                            break;
                        }
                    }
                    AdData cls = AdBeanCache.get(key);
                    if (null == cls) {
                        Logger.debug("the key:" + key + " no bean cache");
                        break;
                    }
                    // The force flag and the cached bean's play options go to the proxy together
                    // with the cache entry.
                    return new PlayerProxy((Activity) extras[0], cacheEntry, force, cls.getAdContent().getPlayOptions());
                } catch (Throwable e) {
                    Logger.debug("the key:" + key + " exception\n" + Log.getStackTraceString(e));
                }
        }
        return null;
    }
}
