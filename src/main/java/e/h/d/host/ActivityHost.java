/*
 * Permission host for an AppCompatActivity: requests go through ActivityCompat with the activity,
 * the activity is its own context, and fragments come from its support fragment manager.
 */
package e.h.d.host;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class ActivityHost extends SupportHost<AppCompatActivity> {
    public ActivityHost(AppCompatActivity host) {
        super(host);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(host, permissions, requestCode);
    }

    public Context getHostContext() {
        return host;
    }

    public FragmentManager getFragmentManager() {
        return host.getSupportFragmentManager();
    }
}
