package app.classify.ui;

/**
 * 下拉刷新
 */
public class RefreshListener implements e.k.a.a.a.d.f_2 {
    public final VideoListFragment fragment;

    @Override
    public void a(e.k.a.a.a.a.f_2 refreshLayout) {
        // Pull-to-refresh turns paging back on, because the scroll listener sets canLoadMore to
        // false after it fetches a page.
        fragment.canLoadMore=true;
        fragment.refreshList();
    }

    public RefreshListener(VideoListFragment fragment) {
        this.fragment=fragment;
    }
}
