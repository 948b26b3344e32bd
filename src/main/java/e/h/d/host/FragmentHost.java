/*
 * Permission host for a support Fragment: the fragment makes the requests itself, its Activity
 * serves as the context, and fragments go to its child fragment manager rather than the
 * Activity's.
 */
package e.h.d.host;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentHost extends SupportHost<Fragment> {
    public FragmentHost(Fragment host) {
        super(host);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }

    public Context getHostContext() {
        return host.getActivity();
    }

    public FragmentManager getFragmentManager() {
        return host.getChildFragmentManager();
    }
}
