/*
 * Turns connectivity callbacks into native log uploads: screen-on and network-change each queue a
 * new NativeLogUploadTask on the executor from EventTracker for the application context. They do
 * this whatever the connected flag or network type, and screen-off does nothing.
 */
package analytics.qdas.core;

import android.content.Context;

import analytics.upload.EventTracker;
import app.device4.ConnectivityMonitor.ConnectivityListener;

public final class ConnectionListener implements ConnectivityListener {
    public final Context context;

    public ConnectionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onScreenOff() {
    }

    @Override
    public final void onScreenOn(boolean connected, int network) {
        final Context app = context.getApplicationContext();
        EventTracker.getExecutor(app).execute(new NativeLogUploadTask(app));
    }

    @Override
    public final void onNetworkChanged(boolean connected, int network) {
        final Context app = context.getApplicationContext();
        EventTracker.getExecutor(app).execute(new NativeLogUploadTask(app));
    }
}
