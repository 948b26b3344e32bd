/*
 * Pull-to-refresh handler that reloads page one of the owning list.
 */
package app.classify.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新
 */
public class RefreshListener implements OnRefreshListener {
    public final VideoListFragment fragment;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables the single scroll-time page request that PagingScrollListener cleared.
        fragment.canLoadMore=true;
        fragment.refreshList();
    }

    public RefreshListener(VideoListFragment fragment) {
        this.fragment=fragment;
    }
}
