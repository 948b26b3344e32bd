/*
 * Shows the category list in a two-column grid and opens a category's detail screen on tap. The
 * list is requested once per instance, when loadCategories sees the page tracked and visible and
 * the loaded flag still true. CategoryCallback appends the parsed items to categories and
 * refreshes the adapter on the main thread. Both onResume and setUserVisibleHint try the load, so
 * the first of them to run with every condition met sends it. onResume also mutes the video
 * wallpaper audio through the routed service.
 */
package app.classify.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.classify.model.CategoryItem;
import app.decor.GridSpacingItemDecoration;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ClassifyAdapter;
import app.network.http.HttpClient;
import app.stats.StatAgent;
import app.stats.fragment.TrackedFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.common.interfaces.IVideoWallpaperService;

import java.util.ArrayList;

/**
 * 分类
 */
public class ClassifyFragment extends TrackedFragment implements BaseItemAdapter.OnItemClickListener{
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so onViewCreated can
     * build the layout manager from it.
     */
    public Context context;
    public ClassifyAdapter adapter;
    public GridSpacingItemDecoration itemDecoration;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * The adapter is built over this same list instance, so items appended by CategoryCallback
     * appear after notifyDataSetChanged; being final keeps that link across view recreation.
     */
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * True means a category request may still be sent; loadCategories sets it false after the
     * first send, so the list is fetched once per instance unless the network fails.
     */
    public boolean loaded = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated only once per instance; later onCreateView calls return the same view, so the
        // RecyclerView found below is the same object each time.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_classify, container, false);
        }
        recyclerView = rootView.findViewById(ResourceIds.recyclerView_classify);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new ClassifyAdapter(getContext(), categories);
        // Guarded because the RecyclerView survives with rootView; adding another decoration would
        // stack a second set of item offsets.
        if (itemDecoration == null) {
            itemDecoration = new GridSpacingItemDecoration(2, 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = this;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCategories();

        //静音
        ARouter router = ARouter.getInstance();
        IVideoWallpaperService videoWallpaperService = (IVideoWallpaperService)router.build("/videowallpaper/IVideoWallpaperService").navigation();
        videoWallpaperService.setAudioMuted(true);
    }

    /**
     * Sets loaded to false right after sending, so later resume or visibility calls skip the
     * request; only CategoryCallback.onFailure sets it back to true.
     */
    public final void loadCategories() {
        if (pageTracked && userVisible && loaded) {
            HttpClient.getInstance().request("http://api.example/home/category",new CategoryCallback(this));
            loaded = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadCategories();

        if(isVisibleToUser && pageTracked){
            //tab展示数
            StatAgent.onSimpleEvent("sort_expose");
        }
    }

    /**
    点击事件
     1 游戏 .2明星 .3风景 .4动漫
     */
    @Override
    public void onItemClick(int position) {
        if(categories.size()>0){
            int categoryId = this.categories.get(position).id;
            String name=this.categories.get(position).name;

            // Ids 1 to 4 each log their own click event; any other id logs nothing but may still
            // navigate.
            if(categoryId==1){
                StatAgent.onSimpleEvent("sort_game_click");
            }else if(categoryId==2){
                StatAgent.onSimpleEvent("sort_celebrity_click");
            }else if(categoryId==3){
                StatAgent.onSimpleEvent("sort_scenery_click");
            }else if(categoryId==4){
                StatAgent.onSimpleEvent("sort_comic_click");
            }

            // A missing id parses as 0 through optInt, so such an item, or one with an empty name,
            // is not opened.
            if(!TextUtils.isEmpty(name) && categoryId>0){
                //跳转分类详情界面
                Postcard postcard = ARouter.getInstance().build("/home/ClassifyDetailsActivity");
                Bundle bundle = postcard.getExtras();
                bundle.putString("SELECTED_CLASSIFY_MODULE_NAME", name);
                bundle.putInt("SELECTED_CLASSIFY_MODULE_ID",categoryId);
                postcard.navigation();
            }
        }
    }
}
