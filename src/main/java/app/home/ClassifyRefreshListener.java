package app.home;

import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;

/**
 * Pull-to-refresh handler for the category detail screen.
 */
public class ClassifyRefreshListener implements e.k.a.a.a.d.f_2 {
    public final ClassifyDetailsActivity activity;

    public ClassifyRefreshListener(ClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.k.a.a.a.a.f_2 layout) {
        // Turns scroll-triggered loading back on before the first page is reloaded.
        this.activity.loadEnabled = true;
        this.activity.loadFirstPage();
    }
}
