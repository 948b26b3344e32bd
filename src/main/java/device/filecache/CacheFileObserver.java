/*
 * Watches a path and, when event 128 is reported for the entry dc_cache_file, clears cachedId on
 * the object from QHDevice.getDeviceInfo so the id is read again. The field is cleared while that
 * object's monitor is held. Any Throwable is logged and dropped, so it never reaches the
 * FileObserver thread.
 */
package device.filecache;

import android.content.Context;
import android.os.FileObserver;

import com.qihoo.sdk.qhdeviceid.QHDevice;

public class CacheFileObserver extends FileObserver {
    public Context mContext;
    public CacheFileObserver(Context context,String path) {
        super(path);
        mContext = context;
    }

    @Override
    public void onEvent(int event, String path) {

        try{
            Logger.logDebug("QHFileObserver","onEvent: event: "+event+" path: "+path, null);

            // 128 is FileObserver.MOVED_TO, the event a rename into the watched directory raises,
            // such as FileCache.writeFile moving its temp file onto dc_cache_file.
            if("dc_cache_file".equals(path)&&event==128){
                DeviceInfo info;
                synchronized (info = QHDevice.getDeviceInfo(mContext)) {
                    // 清空缓存中的currentId
                    info.cachedId = null;
                    Logger.logDebug("DeviceIdManager", "set currentId =null", null);
                }
            }

        }catch(Throwable t){
            Logger.logDebug("QHFileObserver","onEvent",t);
        }

    }

}
