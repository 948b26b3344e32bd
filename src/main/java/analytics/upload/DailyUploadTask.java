/*
 * A DelayedTask that, while holding the "dailyUploadHeader" file lock, runs DailyUploadManager's
 * day check and header upload, logging any failure instead of throwing it.
 */
package analytics.upload;

import analytics.qdas.core.DelayedTask;
import app.device4.CommonUtil;
import app.device4.FileLockHelper;

public final class DailyUploadTask extends DelayedTask {
    private static final String TAG = "DailyUploadManager";
    public  DailyUploadTask() {
        super(false);
    }
    @Override
    public void execute() {
        //加文件锁
        FileLockHelper fileLock = null;
        try {
            fileLock = FileLockHelper.openLock(DailyUploadManager.appContext, "dailyUploadHeader");
            // A task that cannot take the lock returns at once; the finally block still unlocks
            // and closes the lock on every path after openLock.
            if (!fileLock.tryLock()) {
                CommonUtil.d(TAG, "dailyUploadHeader is uploading  ");
                return;
            }
            if (DailyUploadManager.isNewDay()) {
                DailyUploadManager.uploadDaily();
            }
        } catch (Throwable e) {
            CommonUtil.w(TAG, "upload", e);
        } finally {
            if (fileLock != null) {
                fileLock.unlock();
                fileLock.close();
            }
        }
    }


}
