/*
 * Makes items of view type 0 fill one of the three grid columns, and items of any other type span
 * the full row.
 */
package app.classify.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * 自定义 spanCount 查询
 */
public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoListFragment fragment;

    public GridSpanLookup(VideoListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 0 ? 1 : 3;
    }
}
