/*
 * Restyles a tab's custom view when its selection changes. A selected tab's text is 22sp at full
 * opacity and moves the ViewPager to that tab. An unselected tab's text is 18sp at 0.7 alpha. Tabs
 * without a custom view are left alone.
 */
package app.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import app.decor.ResourceIds;

import com.prinovik.wallpaper.home.activity.HomeActivity;

public class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;

    public HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            // The custom view must contain a TextView with the tab ID, or findViewById returns
            // null and the next line throws.
            TextView tabText = (TextView) customView.findViewById(ResourceIds.tab);
            tabText.setSelected(false);
            tabText.setTextSize(18F);
            tabText.setAlpha(0.7F);
            tabText.invalidate();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabText = (TextView) customView.findViewById(ResourceIds.tab);
            tabText.setSelected(true);
            tabText.setTextSize(22F);
            tabText.setAlpha(1F);
            tabText.invalidate();

            // This is inside the custom-view check, so selecting a tab without a custom view does
            // not change the pager page.
            this.activity.viewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
