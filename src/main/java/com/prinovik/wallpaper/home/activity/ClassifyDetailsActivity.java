/*
 * Shows the items of one module in a three-column grid, picking the module from intent extras and
 * reloading page 1 from the network. Each onStart reads the module name and id, maps the id to the
 * classifyType used for stats events, then wires the refresh header, grid, adapter, scroll and
 * span listeners around the shared wallpapers list. loadFirstPage sends the request.
 * ClassifyListCallback parses the response on the network thread, and UiRefreshTask swaps the
 * parsed items into wallpapers on the UI thread. shouldLoad, cleared in onStop, and position, set
 * on item click, let a return to the screen keep its data and scroll back to the last tapped item.
 */
package com.prinovik.wallpaper.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.stats.activity.StatActivity;
import app.device.DeviceUtils;
import app.url.CategoryUrl;
import app.core.feature.home.ColorRes;
import app.decor.GridSpacingItemDecoration;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.GridAdapter;
import app.classify.model.VideoItem;
import app.home.ClassifyDataCallback;
import app.home.ClassifyRefreshListener;
import app.home.ClassifyScrollListener;
import app.home.ClassifySpanSizeLookup;
import app.ui.dialog2.RefreshHeaderView;
import app.network.http.HttpClient;
import app.stats.StatAgent;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/home/ClassifyDetailsActivity")
public class ClassifyDetailsActivity
        extends StatActivity
        implements View.OnClickListener, BaseItemAdapter.OnItemClickListener{

    /**
     * Held as a field so later code can pass the activity as a Context without writing this.
     */
    public Context context = this;

    public ImageView backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public GridAdapter adapter;
    /**
     * Owned by the activity and reused across onStart calls; each new GridAdapter and
     * UiRefreshTask works on this same list instance.
     */
    public ArrayList<VideoItem> wallpapers = new ArrayList<>();

    public GridSpacingItemDecoration itemDecoration;

    public int page;
    /**
     * True until onStop runs; onStart checks it so only the first start triggers loadFirstPage.
     */
    public boolean loadEnabled = true;
    public boolean shouldLoad = true;

    public int moduleId;

    public int classifyType;

    /**
     * Index of the last tapped item, starting at 0; onStart scrolls back to it.
     */
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorRes.black));
        }
        setContentView(LayoutRes.activity_classify_details);

        backButton = findViewById(ResourceIds.back);
        titleView = findViewById(ResourceIds.title);
        recyclerView = findViewById(ResourceIds.recyclerView);
        refreshLayout = findViewById(ResourceIds.refresh_details);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds.back) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        String moduleName = intent.getStringExtra("SELECTED_CLASSIFY_MODULE_NAME");
        titleView.setText(moduleName);
        // Defaults to -1 when the extra is missing. The switch has no default, so for any id
        // outside 1 to 4 classifyType keeps its previous value, which is 0 on first start. For
        // example, id 2 gives classifyType 4.
        moduleId = intent.getIntExtra("SELECTED_CLASSIFY_MODULE_ID", -1);
        switch (moduleId) {
            case 1:
                classifyType = 6;
                break;
            case 2:
                classifyType = 4;
                break;
            case 3:
                classifyType = 5;
                break;
            case 4:
                classifyType = 7;
                break;
        }

        final RefreshHeaderView header = new RefreshHeaderView(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new ClassifyRefreshListener(this));

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);

        adapter = new GridAdapter(context, wallpapers);
        adapter.itemClickListener = this;
        // onStart runs on every return to the screen, so the null check adds the spacing
        // decoration only once instead of stacking it again each time.
        if (itemDecoration == null) {
            itemDecoration = new GridSpacingItemDecoration(3, 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ClassifyScrollListener(this, manager));
        manager.setSpanSizeLookup(new ClassifySpanSizeLookup(this));

        if (shouldLoad) {
            // 加载第一页数据
            loadFirstPage();
        }

        // On first start this is 0. After tapping item 7 and coming back, shouldLoad is false and
        // the list is kept, so the grid scrolls to item 7.
        recyclerView.scrollToPosition(position);
    }

    /**
     * Resets page to 1 and gives the callback a fresh list, so only this response's items reach
     * UiRefreshTask.
     */
    public final void loadFirstPage() {
        page = 1;
        ArrayList<VideoItem> list = new ArrayList<>();
        String url = CategoryUrl.build(moduleId, page);
        HttpClient.getInstance()
                .request(url, new ClassifyListCallback(this, list));
    }

    @Override
    public void onItemClick(int itemNumber) {
        position = itemNumber;
        VideoItem videoItem = wallpapers.get(itemNumber);

        // The -1L is a fixed trailing argument, and classifyType comes from the module-id mapping
        // in onStart.
        StatAgent.onVideoEvent("cover_click", classifyType, videoItem.id, -1L);

        // Only video items open the preview. It receives the whole list plus the tapped index so
        // it can start at that item.
        if (videoItem.isVideo()) {
            ARouter.getInstance().build("/home/PreviewActivity")
                    .withInt("VIDEO_WALLPAPER_INDEX", itemNumber)
                    .withParcelableArrayList("VIDEO_WALLPAPER_LIST", wallpapers)
                    .withInt("PAGE_ID", 1)
                    .navigation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldLoad = false;
    }

    /**
     * Unlike loadFirstPage, this leaves the page field alone and sends the results to
     * ClassifyDataCallback; it builds the URL from the given moduleId and page.
     */
    public static void requestWallpapers(ClassifyDetailsActivity activity, int moduleId, int page) {
        String url = CategoryUrl.build(moduleId, page);
        ArrayList<VideoItem> list = new ArrayList<>();
        HttpClient.getInstance()
                .request(url, new ClassifyDataCallback(activity, list));
    }

    /**
     * Missing keys fall back to the optInt/optString defaults rather than throwing. An index out
     * of range raises JSONException, which is caught and turned into null, and callers skip null
     * results.
     */
    public static VideoItem parseWallpaper(ClassifyDetailsActivity activity, JSONArray videoArray, int index) {
        try {
            JSONObject jsonObject = (JSONObject) videoArray.get(index);
            int videoId = jsonObject.optInt("id");
            String imageUrl = jsonObject.optString("cover_url");
            String videoUrl = jsonObject.optString("video_url");
            String musicUrl = jsonObject.optString("mp3_url");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("short_intro");
            VideoItem videoItem = new VideoItem(videoId, imageUrl, desc, title, videoUrl, musicUrl);

            return videoItem;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the parsed items in its list and hands itself to UiRefreshTask, which reads both
     * fields on the UI thread.
     */
    private static class ClassifyListCallback implements Callback {
        private final ClassifyDetailsActivity activity;
        private final ArrayList list;

        public ClassifyListCallback(ClassifyDetailsActivity activity, ArrayList list) {
            this.activity = activity;
            this.list = list;
        }

        /**
         * On a network failure the list is empty, so the current items stay and only the refresh
         * header is finished.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            activity.runOnUiThread(new UiRefreshTask(this));
        }

        @Override
        public void onResponse(Call call, Response response) {
            // A non-success status or a JSONException posts no UI task, so the grid and the
            // refresh state are left as they were.
            if (response.isSuccessful()) {
                String string = DeviceUtils.readStreamToString(response.body().byteStream());
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray videoArray = jsonObject.optJSONArray("data");
                    // A missing or empty data array still reaches the UI task below; with an empty
                    // list it keeps the current items and only ends the refresh.
                    if (videoArray != null && videoArray.length() > 0) {
                        for (int i = 0; i < videoArray.length(); i++) {
                            VideoItem videoItem = ClassifyDetailsActivity.parseWallpaper(activity, videoArray, i);
                            if (videoItem != null) {
                                list.add(videoItem);
                            }
                        }
                    }

                    // 刷新页面
                    activity.runOnUiThread(new UiRefreshTask(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the UI thread because it changes the adapter's backing list and the refresh layout.
     */
    private static class UiRefreshTask implements Runnable {
        private final ClassifyListCallback callback;

        public UiRefreshTask(ClassifyListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            int addItemSize = callback.list.size();
            // Replaces rather than appends. If 12 items were parsed, wallpapers is cleared and
            // ends with those 12.
            if (addItemSize > 0) {
                callback.activity.wallpapers.clear();
                callback.activity.wallpapers.addAll(callback.list);
                callback.activity.adapter.notifyDataSetChanged();
            }

            // finishRefresh is called only while the header is actually refreshing, so a load that
            // onStart started does not touch the header.
            boolean refreshing = callback.activity.refreshLayout.getState() == RefreshState.Refreshing;
            if (refreshing) {
                callback.activity.refreshLayout.finishRefresh();
            }
        }
    }

}
