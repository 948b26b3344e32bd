/*
 * Requests the next page of category wallpapers in two ways. While the list scrolls with
 * loadEnabled set, it requests when the second-to-last item becomes the last fully visible one.
 * When scrolling stops after a downward step, it requests when the last or second-to-last item is
 * the last visible one. Each request pre-increments activity.page and passes it with moduleId to
 * ClassifyDetailsActivity.requestWallpapers. A request made while scrolling clears loadEnabled and
 * also cancels the request at the next stop.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;

public class ClassifyScrollListener extends RecyclerView.OnScrollListener {
    public final ClassifyDetailsActivity activity;

    public final GridLayoutManager layoutManager;

    /**
     * True only if the latest onScrolled step moved down (dy > 0); a later upward or zero step
     * clears it before the stop is handled.
     */
    public boolean scrollingDown = false;
    private boolean fetchedWhileScrolling = false;

    public ClassifyScrollListener(ClassifyDetailsActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A stop right after a scroll step that already requested a page requests none.
        boolean fetched = fetchedWhileScrolling;
        // The flag was copied above before being cleared here, so this stop is still skipped while
        // later stops are judged afresh.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fetchedWhileScrolling = false;
        }
        // 停止滑动时：向下滑动且最后可见条目为最后一个，加载下一页
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int visibleItemCount = this.layoutManager.findLastVisibleItemPosition();
            int totalItemCount = this.layoutManager.getItemCount();

            // The ++ turns the last visible index into a count: with 30 items, last visible 29
            // gives 30 and a page is requested.
            if (!fetched && this.scrollingDown && ++visibleItemCount == totalItemCount) {
                ClassifyDetailsActivity.requestWallpapers(activity, this.activity.moduleId, ++this.activity.page);
            }
        }

        // 停止滑动时：向下滑动且最后可见条目为倒数第二个，加载下一页
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();

            // With 30 items, last visible 28 triggers a request here while 29 triggers the one
            // above, so if nothing changes between the two checks a stop requests at most once.
            if (!fetched && this.scrollingDown && lastVisibleItemPosition + 2 == itemCount) {
                ClassifyDetailsActivity.requestWallpapers(this.activity, this.activity.moduleId, ++this.activity.page);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 为触底事件判断设置状态量，判断是否需要触发
        this.scrollingDown = dy > 0;

        // 判断是否需要加载远程数据
        if (this.activity.loadEnabled) {
            // Unlike the stop checks, this uses the last fully visible position.
            int visibleItemCount = this.layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = this.layoutManager.getItemCount();

            // 最后完全显示的条目为倒数第三个时加载下一页
            if (visibleItemCount == totalItemCount - 2) {
                // With 30 items this runs when position 28 is the last fully visible one.
                // loadEnabled is cleared so later scroll steps cannot request again until
                // ClassifyRefreshListener sets it; the stop-time checks ignore this flag.
                this.activity.loadEnabled = false;
                fetchedWhileScrolling = true;
                ClassifyDetailsActivity.requestWallpapers(this.activity, this.activity.moduleId, ++this.activity.page);
            }
        }
    }
}
