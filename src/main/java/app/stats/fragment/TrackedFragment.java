package app.stats.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.stats.StatAgent;

/**
 * Reports page start and end for a fragment both on resume or pause and on visibility hint
 * changes.
 */
public class TrackedFragment extends Fragment {

    public boolean userVisible = false;
    public boolean pageTracked = false;//这一页试否已经调用过track

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved state is emptied, so nothing is restored from it on recreation.
            savedInstanceState.clear();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume时,进行onPageStart
        trackPageStart();


    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause时,进行onPageEnd
        trackPageEnd();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 本fragment是不是自己看到了
     *
     * @param isVisibleToUser 是否对用户可见,可见时onPageStart,否则onPageEnd
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept for subclasses; the tracking here does not read it.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            trackPageStart();
        } else {
            trackPageEnd();
        }
    }

    /**
     * 默认返回类名作为页面名称,子类可覆写这个方法,自己写页面名称
     *
     * @return 页面名称
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * pageTracked is set only for a non-empty page name, and onPageStart is sent only then, so
     * resume plus a visibility hint report the start once.
     */
    public void trackPageStart() {

        if (!pageTracked && !TextUtils.isEmpty(getPageName())) {
            pageTracked = true;
            StatAgent.onPageStart(getPageName());
        }

    }

    /**
     * Likewise onPageEnd is sent only for a tracked start.
     */
    public void trackPageEnd() {

        if (pageTracked) {
            if (!TextUtils.isEmpty(getPageName())) {
                pageTracked = false;
                StatAgent.onPageEnd(getPageName(), null);
            }
        }
    }

}
