/*
 * Shows video covers in a grid followed by one extra footer row at the end. It replaces the base
 * adapter's creation, binding and click handling with its own. There are two holder types: grid
 * cells with a cover image, and a footer row that gets no click listener and no binding. New pages
 * of results are appended through addMoreItems, which refreshes the whole list.
 */
package app.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinovik.image_loader.widget.view.RoundCornerImageView;

import app.classify.model.VideoItem;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.device2.Logger;
import app.stats.StatAgent;

import java.util.ArrayList;

/**
 * 网格视频列表的适配器
 */
@SuppressWarnings("unchecked")
public class GridAdapter extends BaseItemAdapter implements View.OnClickListener {
    /**
     * The cover view is looked up once in the constructor instead of through the findView cache.
     */
    public static class GridViewHolder extends BaseViewHolder {
        public final RoundCornerImageView displayImage;

        public GridViewHolder(View itemView) {
            super(itemView);
            // The cast fails if img_display in the grid layout is not a RoundCornerImageView.
            this.displayImage = (RoundCornerImageView)
                    itemView.findViewById(ResourceIds.img_display);
        }
    }

    /**
     * Marks the footer row so onBindViewHolder can skip it.
     */
    public static class FootViewHolder extends BaseViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public GridAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.item_fragment_grid;
    }

    /**
     * This override replaces the base version, so bindItem is not called from here. Footer rows
     * are skipped by the instanceof check.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            // 获取视频数据
            VideoItem videoItem = (VideoItem) items.get(position);
            if (videoItem != null && !TextUtils.isEmpty(videoItem.coverUrl)) {
                // 给ImageView设置封面
                GridViewHolder holder1 = (GridViewHolder) holder;
                StatAgent.loadImage(holder1.displayImage, videoItem.coverUrl, 0, 0, 0);
            }
        }
    }

    /**
     * This is kept to satisfy the base contract, and it checks the view type before loading.
     */
    @Override
    public void bindItem(BaseViewHolder holder, Object itemData) {
        // 获取视频数据
        VideoItem videoItem = (VideoItem) itemData;
        if (!TextUtils.isEmpty(videoItem.coverUrl)) {
            // 查找封面视图
            View view = holder.findView(ResourceIds.img_display);
            // 给ImageView设置封面
            if (view instanceof ImageView) {
                StatAgent.loadImage((ImageView) view, videoItem.coverUrl, 0, 0, 0);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType等于0的时候为正常条目，不等于0的时候为底部“加载更多”条目
        BaseViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(LayoutRes.item_fragment_grid, parent, false);
            // Only grid cells get this click listener and a holder tag, so taps on the footer are
            // never reported.
            view.setOnClickListener(this);
            holder = new GridViewHolder(view);
            view.setTag(holder);
        } else {
            View footView = inflater.inflate(LayoutRes.foot_view_recycler, parent, false);
            holder = new FootViewHolder(footView);
        }
        return holder;
    }

    @Override
    public void onClick(View view) {
        // The cast succeeds because only GridViewHolder views have this listener and tag set.
        RecyclerView.ViewHolder holder = (GridViewHolder) view.getTag();
        boolean visible = (holder != null) & (items != null);
        if (visible & itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * A null or empty page is ignored. Otherwise the new entries are added to the shared items
     * list and the whole list is redrawn.
     */
    public void addMoreItems(ArrayList<VideoItem> moreVideos) {
        if (moreVideos != null && moreVideos.size() > 0) {
            Logger.log("BubblesWallpaper", "上拉刷新 原列表大小 = " + items.size());
            items.addAll(moreVideos);
            Logger.log("BubblesWallpaper", "上拉刷新 新列表大小 = " + items.size());
            notifyDataSetChanged();
        }
    }

    /**
     * The extra row is the footer, so items must be non-null. For example, 10 videos give a count
     * of 11: positions 0 to 9 are grid cells and position 10 is the footer.
     */
    @Override
    public int getItemCount() {
        // 底部“加载更多”条目也算在数量里
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果当前位置是列表中的最后一个，就返回1，标记为底部“加载更多”
        if (position == getItemCount() - 1) {
            // For an empty list the count is 1, so position 0 is the footer.
            return 1;
        } else {
            return 0;
        }
    }
}
