/*
 * Requests the next page in two ways. While scrolling, it requests once the second-to-last item is
 * fully visible and fragment.canLoadMore is set. When scrolling stops after a downward move, it
 * requests if the last or second-to-last item is visible. A scroll-time request suppresses the
 * check at the next idle, and every request pre-increments fragment.page.
 */
package app.classify.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上滑分页逻辑
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final VideoListFragment fragment;
    public final GridLayoutManager manager;
    public boolean loadingMore = false;
    /**
     * Read and cleared at each idle state, so a single stop never adds a second request on top of
     * a scroll-time one.
     */
    private boolean fetchedWhileScrolling = false;

    public PagingScrollListener(VideoListFragment fragment, GridLayoutManager manager){
        this.fragment=fragment;
        this.manager=manager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int visibleCount = manager.findLastVisibleItemPosition();
            int totalCount = manager.getItemCount();
            boolean fetched = fetchedWhileScrolling;
            fetchedWhileScrolling = false;
            //停在倒数第二项时请求下一页
            if (!fetched && loadingMore && visibleCount + 2 == totalCount) {
                VideoListFragment.fetchPage(fragment,++fragment.page);
            }
            //停在最后一项时请求下一页
            if (!fetched && loadingMore && visibleCount + 1 == totalCount) {
                VideoListFragment.fetchPage(fragment,++fragment.page);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        loadingMore = dy > 0;

        int visibleCount = manager.findLastCompletelyVisibleItemPosition();
        int totalCount = manager.getItemCount();

        // 倒数第二项完全可见时提前请求下一页
        if (fragment.canLoadMore && visibleCount==totalCount - 2) {
            fragment.canLoadMore = false;
            fetchedWhileScrolling = true;
            VideoListFragment.fetchPage(fragment,++fragment.page);
        }
    }
}
