/*
 * Uploads native crash data through DeviceUtils.uploadNativeCrash, but only while it holds the
 * FileLockHelper lock named "native_log_upload". If tryLock fails, the run returns without
 * uploading, so a run that finds the lock held is skipped, not queued. Any Throwable is logged,
 * and the finally block unlocks and closes the helper on every path, the early return included.
 */
package analytics.qdas.core;

import android.content.Context;

import app.device.DeviceUtils;
import app.device4.CommonUtil;
import app.device4.FileLockHelper;

public final class NativeLogUploadTask extends DelayedTask {
    public final Context context;

    public NativeLogUploadTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void execute() {
        FileLockHelper lockHelper = null;
        try {
            lockHelper = FileLockHelper.openLock(context, "native_log_upload");
            if (!lockHelper.tryLock()) {
                CommonUtil.logDebug("NativeModule", "locked");
                return;
            }
            DeviceUtils.uploadNativeCrash(context);
        } catch (Throwable th) {
            CommonUtil.logErrorWithThrowable("NativeModule", "init error.", th);
        } finally {
            // The helper is null only if openLock threw; errors from unlock or close are ignored
            // so that cleanup never throws.
            if (lockHelper != null) {
                try {
                    lockHelper.unlock();
                    lockHelper.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
