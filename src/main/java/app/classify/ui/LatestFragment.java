/*
 * Latest tab of the video list: it fixes categoryType to 2 so buildUrl targets the latest-list
 * endpoint, logs a tab exposure, and triggers the first load.
 */
package app.classify.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.classify.model.VideoItem;
import app.list.adapter.BaseItemAdapter;
import app.stats.StatAgent;

/**
 * 一级界面:最新各个分组数据展示
 */
public class LatestFragment extends VideoListFragment implements BaseItemAdapter.OnItemClickListener {

    @Override
    public void onItemClick(int position) {
        VideoItem videoItem = videos.get(position);
        // The click event is logged with page id 2 even when the item is invalid and the preview
        // does not open.
        StatAgent.onVideoEvent("cover_click", 2,videoItem.id,-1L);
        boolean valid = videoItem.isValid();
        if(valid){
            Postcard postcard = ARouter.getInstance().build("/home/PreviewActivity");
            Bundle bundle = postcard.getExtras();
            bundle.putInt("VIDEO_WALLPAPER_INDEX", position);
            bundle.putParcelableArrayList("VIDEO_WALLPAPER_LIST",videos);
            bundle.putInt("PAGE_ID",2);
            postcard.navigation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before loadIfNeeded so the first refreshList builds a non-null URL.
        categoryType = 2;//1为推荐，2为最新
        if(isVisibleToUser && pageTracked){
            //tab展示数
            StatAgent.onSimpleEvent("newest_expose");
        }
        loadIfNeeded();
    }
}
