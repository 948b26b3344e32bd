/*
 * Handles one next-page response. Each entry of the JSON data array is parsed by the fragment's
 * parseVideo into the callback's own list, and that list is then passed to the adapter's
 * addMoreItems on the main thread. Unsuccessful responses, bad JSON and network failures post
 * nothing.
 */
package app.classify.ui;

import app.classify.model.VideoItem;
import app.device.DeviceUtils;
import app.device.core.MainHandler;
import app.device2.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上拉加载更多
 */
public class LoadMoreCallback implements Callback{
    public final VideoListFragment fragment;
    /**
     * A fresh list per request, created in fetchPage; it is not fragment.videos, so parsing off
     * the main thread never touches the list on screen.
     */
    public final ArrayList<VideoItem> videos;

    public LoadMoreCallback(VideoListFragment fragment, ArrayList<VideoItem> videos){
        this.fragment=fragment;
        this.videos=videos;
    }

    @Override
    public void onFailure(Call call, IOException ex) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            String data = DeviceUtils.readStreamToString(response.body().byteStream());
            try {
                JSONObject root = new JSONObject(data);
                JSONArray array = root.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        VideoItem videoItem = fragment.parseVideo(array,i);
                        // parseVideo returns null when reading the entry throws JSONException, and
                        // such entries are skipped.
                        if(videoItem!=null){
                            videos.add(videoItem);
                        }
                    }
                }
                Logger.debug("BubblesWallpaper", "上拉刷新新增的 list size = " + videos.size());
                // Posted to the main looper, not through getActivity(), which is null once the
                // fragment is detached.
                MainHandler.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even when the page parsed to no items.
                        fragment.adapter.addMoreItems(videos);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
