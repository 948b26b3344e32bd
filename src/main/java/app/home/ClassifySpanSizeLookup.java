/*
 * Gives items of adapter view type 0 a width of one grid span and every other type a width of 3
 * spans.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;

public class ClassifySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ClassifyDetailsActivity activity;

    public ClassifySpanSizeLookup(ClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        int count = this.activity.adapter.getItemViewType(position);
        // 类型 0 占一列，其他类型占满一行
        if (count == 0) {
            return 1;
        }
        // A span size larger than the GridLayoutManager's span count makes the layout throw, so
        // the grid needs at least 3 spans.
        return 3;
    }
}
