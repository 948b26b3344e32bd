/*
 * Pager adapter whose page count and pages are read from the activity's fragments list on every
 * call.
 */
package app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prinovik.wallpaper.home.activity.HomeActivity;

public class HomeFragmentAdapter extends FragmentPagerAdapter {
    public final HomeActivity activity;

    public HomeFragmentAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The list must be filled before the pager first asks; later changes need
        // notifyDataSetChanged to be seen.
        return this.activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.activity.fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The FragmentPagerAdapter implementation detaches the fragment but keeps it in the
        // FragmentManager, so getItem is not called again for that position.
        super.destroyItem(container, position, object);
    }
}
