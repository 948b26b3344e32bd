/*
 * On pull-to-refresh, turns scroll-triggered paging back on and reloads the first page.
 */
package app.home;

import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ClassifyRefreshListener implements OnRefreshListener {
    public final ClassifyDetailsActivity activity;

    public ClassifyRefreshListener(ClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Set before loadFirstPage so that ClassifyScrollListener.onScrolled can request pages
        // again once the list nears its end.
        this.activity.loadEnabled = true;
        this.activity.loadFirstPage();
    }
}
