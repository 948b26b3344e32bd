/*
 * Base for permission hosts, holding the host object and leaving requests, the fallback and the
 * context lookup to subclasses. create picks the subclass by API level and Activity type, and
 * openAppSettings opens this app's system details screen.
 */
package e.h.d.host;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public abstract class PermissionUtils<T> {

    public T host;

    public abstract Context getHostContext();

    public abstract void requestPermissions(int requestCode, String... permissions);

    public PermissionUtils(T host) {
        this.host = host;
    }

    public abstract void requestPermissionsFallback(String tag, int[] values,int titleRes, String title, String content, String ok, int requestCode, int cancel, String... permissions);

    public static boolean openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: scheme with this app's package name selects which app's details page
            // opens.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您的手机暂不支持,请手动设置", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static PermissionUtils<? extends Activity> create(Activity activity) {
        // Example: on API 22 any Activity gets a LegacyHost; on API 23 or higher an
        // AppCompatActivity gets an ActivityHost and any other Activity gets a
        // FrameworkActivityHost.
        if (Build.VERSION.SDK_INT < 23) {
            return new LegacyHost<>(activity);
        }
        if (activity instanceof AppCompatActivity) {
            return new ActivityHost((AppCompatActivity) activity);
        }
        return new FrameworkActivityHost(activity);
    }
}
