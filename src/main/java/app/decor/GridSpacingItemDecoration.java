/*
 * Gives each grid cell side insets that split the spacing across a row so every column ends up the
 * same width, and gives a top inset to every item below the first row.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int topOffset;
    public int spacing;

    public GridSpacingItemDecoration(int spanCount, int topOffset, int spacing) {
        this.spanCount = spanCount;
        this.topOffset = topOffset;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int spanIndex = position % spanCount;
        // Left and right come from the column index; with spacing 30 and spanCount 3, columns get
        // 0/20, 10/10 and 20/0, so each cell loses 20. spanCount must be above zero or the modulo
        // throws ArithmeticException.
        outRect.left = spacing * spanIndex / spanCount;
        outRect.right = spacing - spacing * (spanIndex + 1) / spanCount;
        if (position >= spanCount) {
            outRect.top = topOffset;
        }
    }
}
