/*
 * Forwards connectivity events to AppStartManager: network changes and screen-on both pass the
 * network state to onNetworkChanged, which decides whether to queue an app-start upload. The
 * connected flag is not used, and screen-off does nothing.
 */
package stat.report;

import android.content.Context;

import app.device4.ConnectivityMonitor;

public final class ConnectionCallback implements ConnectivityMonitor.ConnectivityListener {
    public final Context context;

    public ConnectionCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onNetworkChanged(boolean connected, int networkState) {
        AppStartManager.onNetworkChanged(context, networkState);
    }

    @Override
    public void onScreenOn(boolean connected, int networkState) {
        AppStartManager.onNetworkChanged(context, networkState);
    }

    @Override
    public void onScreenOff() {
    }
}
