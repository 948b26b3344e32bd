/*
 * Connectivity listener registered by StatAgent.init. When a connectivity change or screen-on
 * arrives with the network available, it tries to upload stored data and then the app-active
 * record. uploadPendingData chooses its path from the AppConfig readiness flags, the "h" and "d"
 * date markers and StatAgent's upload flags. Screen-off does nothing.
 */
package analytics.qdas.core;

import android.content.Context;

import analytics.upload.AppActiveManager;
import app.device4.CommonUtil;
import app.device4.ConnectivityMonitor;
import app.device4.SessionManager;
import app.storage.SdkUtils;

public final class StatAgentListener implements ConnectivityMonitor.ConnectivityListener {
    public final Context context;

    public StatAgentListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onNetworkChanged(boolean networkIsAvailable, int networkClass) {
        CommonUtil.logDebug("QHStatAgent", "onConnectivityChanged:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            uploadPendingData();
            AppActiveManager.uploadAppActive(context);
        }
    }

    @Override
    public final void onScreenOn(boolean networkIsAvailable, int networkClass) {
        CommonUtil.logDebug("QHStatAgent", "onScreenOn:networkIsAvailable=" + networkIsAvailable + ",networkClass=" + networkClass);
        if (networkIsAvailable) {
            uploadPendingData();
            AppActiveManager.uploadAppActive(context);
        }
    }

    @Override
    public final void onScreenOff() {
    }

    public final void uploadPendingData() {
        // Nothing is uploaded here when either isStartupReady or isSyncReady is true.
        if (AppConfig.isStartupReady()) {
            return;
        }
        if (!AppConfig.isSyncReady()) {
            // Continues only while the "h" marker, stamped by reportSession, still matches.
            if (SdkUtils.isSameDate(context, "h")) {
                SessionManager.checkLastOnPauseSession(context, StatAgent.resumeTime);
                // When the "d" marker differs, an immediate upload starts only if reportSession
                // flagged a failed upload and no other run holds the uploading flag.
                if (!SdkUtils.isSameDate(context, "d")) {
                    if (StatAgent.uploadFailed) {
                        CommonUtil.logDebug("QHStatAgent", "立即上报");
                        if (!StatAgent.uploading) {
                            StatAgent.uploading = true;
                            CommonUtil.startReportIfAllowed(context, true);
                            // The flag is cleared as soon as startReportIfAllowed returns.
                            StatAgent.uploading = false;
                        }
                    }
                } else {
                    try {
                        // When the "d" marker matches, the calling thread blocks for one second;
                        // then an upload starts only if stored data remains.
                        Thread.sleep(1000);
                        boolean result = SdkUtils.hasNothingToUpload(context);
                        if (!result) {
                            CommonUtil.logDebug("QHStatAgent", "has data, starting...");
                            CommonUtil.startReportIfAllowed(context, false);
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }
}
