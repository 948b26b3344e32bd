/*
 * Base for the recommend and latest tabs: a three-column video grid with pull-to-refresh and
 * paging. refreshList requests page 1 through PageCallback, whose UpdateRunnable replaces videos
 * and finishes the refresh header on the main thread. PagingScrollListener calls fetchPage with a
 * pre-incremented page, and LoadMoreCallback hands those items to the adapter. categoryType, set
 * by subclasses, picks the endpoint in buildUrl; for any other value no request is sent.
 * loadIfNeeded runs the first load once the page is tracked and visible, and mutes the wallpaper
 * audio.
 */
package app.classify.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.classify.model.VideoItem;
import app.decor.GridSpacingItemDecoration;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.device.DeviceUtils;
import app.device.core.MainHandler;
import app.device2.Logger;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.GridAdapter;
import app.network.http.HttpClient;
import app.stats.fragment.TrackedFragment;
import app.ui.dialog2.RefreshHeaderView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级界面列表
 */
public class VideoListFragment extends TrackedFragment implements BaseItemAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    /**
     * The last requested page: refreshList sets it to 1, and PagingScrollListener increments it
     * before each fetchPage.
     */
    public int page;
    /**
     * 1 - 推荐 .2 - 最新
     */
    public int categoryType;
    /**
     * Allows one scroll-time page request; PagingScrollListener clears it and RefreshListener sets
     * it again.
     */
    public boolean canLoadMore = true;
    /**
     * First-load guard, cleared by loadIfNeeded once it has called refreshList.
     */
    public boolean needsLoad=true;
    public GridSpacingItemDecoration itemDecoration;
    /**
     * Backs GridAdapter and is the list sent to the preview screen; within this class only
     * UpdateRunnable, on the main thread, replaces its contents.
     */
    public final ArrayList<VideoItem> videos = new ArrayList<>();
    public GridAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View rootView;
    /**
     * Kept so a recreated view removes the old listener first; the RecyclerView is reused with
     * rootView, so without the removal each scroll would request pages twice.
     */
    private RecyclerView.OnScrollListener pagingListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_recommend, container, false);
        }
        refreshLayout = rootView.findViewById(ResourceIds.refresh_recommend);
        recyclerView = rootView.findViewById(ResourceIds.recyclerView_recommend);
        return rootView;
    }

    /**
     * 下一页，page自加后的值
     */
    public static void fetchPage(VideoListFragment fragment, int page) {
        // buildUrl returns null when categoryType is neither 1 nor 2, and then no request is sent;
        // each request gets its own list for LoadMoreCallback to fill.
        String url = fragment.buildUrl(page);
        final ArrayList<VideoItem> list = new ArrayList<>();
        if(!TextUtils.isEmpty(url)){
            HttpClient.getInstance().request(url,new LoadMoreCallback(fragment,list));
        }
    }

    /**
     * For example, categoryType 2 with page 3 gives the latestList URL with page=3, and
     * categoryType 0 gives null.
     */
    public final String buildUrl(int page) {
        String url=null;
        if(this.categoryType== 1){
            url ="http://api.example/home/index?page="+page;
        }else if(this.categoryType==2){
            url="http://api.example/home/latestList?page="+page;
        }
        return url;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header and refresh listener are set again on each view creation, so a reused layout
        // gets listeners that point at this fragment.
        RefreshHeaderView header = new RefreshHeaderView(getContext());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Three columns; GridSpanLookup lets non-zero view types span all three.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new GridAdapter(getContext(), videos);
        adapter.itemClickListener = this;
        // Added once per instance, since the reused RecyclerView keeps the decorations from the
        // earlier view.
        if (itemDecoration == null) {
            itemDecoration = new GridSpacingItemDecoration(3, 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        if (pagingListener != null) {
            recyclerView.removeOnScrollListener(pagingListener);
        }
        pagingListener = new PagingScrollListener(this,manager);
        recyclerView.addOnScrollListener(pagingListener);
        // GridSpanLookup reads fragment.adapter, which is already set above.
        manager.setSpanSizeLookup(new GridSpanLookup(this));

        // Called after the adapter exists, so a first-page response posted to the main thread
        // finds it.
        loadIfNeeded();
    }

    /**
     * 分页加载
     */
    public void loadIfNeeded() {
        if (pageTracked && userVisible && needsLoad) {
            refreshList();
            // After this, later visibility changes and view recreations do not reload; new data
            // comes only from pull-to-refresh or paging.
            needsLoad=false;
            Logger.debug("BubblesWallpaper", "CommonFragment loadPage...");

            //静音
            ARouter router = ARouter.getInstance();
            IVideoWallpaperService videoWallpaperService = (IVideoWallpaperService)router.build("/videowallpaper/IVideoWallpaperService").navigation();
            videoWallpaperService.setAudioMuted(true);
        }
    }

    /**
     * 下拉刷新的方法，重新加载第一页
     */
    public final void refreshList() {
        // Resetting to 1 makes later scroll requests continue from page 2.
        page = 1;
        final ArrayList<VideoItem> list = new ArrayList<>();
        String url = this.buildUrl(page);
        if(!TextUtils.isEmpty(url)){
            HttpClient.getInstance().request(url,new PageCallback(this,list));
        }
    }

    /**
     * Handles the page-1 response. Entries are parsed into the callback's own list, which
     * UpdateRunnable swaps into videos on the main thread; failures post the same runnable so the
     * refresh header still finishes.
     */
    private static class PageCallback implements Callback {
        private final VideoListFragment fragment;
        private final ArrayList<VideoItem> list;

        @Override
        public void onFailure(Call call, IOException ex) {
            // The list is empty, so the current items stay and only the refresh header is finished.
            MainHandler.handler.post(new UpdateRunnable(this));
        }

        public PageCallback(VideoListFragment fragment, ArrayList<VideoItem> list){
            this.fragment=fragment;
            this.list=list;
        }

        @Override
        public void onResponse(Call call,Response response) {
            if (response.isSuccessful()) {
                Logger.debug("BubblesWallpaper", "onResponse...解析前 mList size = " + fragment.videos.size());
                String data = DeviceUtils.readStreamToString(response.body().byteStream());
                try {
                    JSONObject root = new JSONObject(data);
                    JSONArray array = root.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            VideoItem videoItem = fragment.parseVideo(array,i);
                            if(videoItem!=null){
                                list.add(videoItem);
                            }
                        }
                    }
                    Logger.debug("BubblesWallpaper", "onResponse...解析后 list size = " + list.size());
                    // Posted to the main looper, not through getActivity(), which is null until the
                    // pager has committed the fragment; the post runs after that commit.
                    MainHandler.handler.post(new UpdateRunnable(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private static class UpdateRunnable implements Runnable{
            private final PageCallback callback;

            public UpdateRunnable(PageCallback callback){
                this.callback=callback;
            }

            @Override
            public void run() {
                // An empty result keeps the items already shown; for example, a refresh whose data
                // array is empty, or one that failed, leaves the old grid in place.
                if (callback.list.size() > 0) {
                    callback.fragment.videos.clear();
                    callback.fragment.videos.addAll(callback.list);
                    callback.fragment.adapter.notifyDataSetChanged();
                }
                //RefreshState.Refreshing
                boolean refreshing = callback.fragment.refreshLayout.getState() == RefreshState.Refreshing;
                if (refreshing) {
                    callback.fragment.refreshLayout.finishRefresh();
                }
            }
        }
    }

    /**
     * Reads one entry into a VideoItem, with absent fields taking the optInt and optString
     * defaults; returns null when array.get throws JSONException, for example for an index out of
     * range.
     */
    public VideoItem parseVideo(JSONArray array,int index){
        try {
            JSONObject videoObject = (JSONObject) array.get(index);
            int id = videoObject.optInt("id");
            String coverUrl = videoObject.optString("cover_url");
            String videoUrl = videoObject.optString("video_url");
            String audioUrl = videoObject.optString("mp3_url");
            String title = videoObject.optString("title");
            String introduction = videoObject.optString("short_intro");
            return new VideoItem(id,coverUrl,introduction,title,videoUrl,audioUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Left empty here; RecommendFragment and LatestFragment supply the click handling.
     */
    @Override
    public void onItemClick(int position) {

    }
}
