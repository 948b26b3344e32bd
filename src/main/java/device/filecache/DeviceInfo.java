/*
 * Stores one device identifier in several persistent places and reads it back. Each place is an
 * IdSource subclass with its own permission checks and a priority. Callers register sources with
 * addSource and order them with sortSources. getBestDeviceId then returns the first non-empty
 * value in list order and remembers it in cachedId, while saveDeviceId pushes one value to every
 * source. Both methods synchronize on this instance while walking the list.
 */
package device.filecache;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Once non-null, this makes getBestDeviceId return immediately without reading any source;
     * only saveDeviceId or a successful read sets it.
     */
    public String cachedId = null;

    public List<IdSource> sources = new LinkedList<IdSource>();

    /**
     * Subclasses set priority and label in their constructors and record their last read in
     * cachedValue. checkExisting decides whether writeId may replace a stored value that differs
     * from the new one.
     */
    public static abstract class IdSource implements Comparable{
        public int priority = 0;
        public String label = null;
        public Context context;
        public boolean checkExisting;
        public String cachedValue = null;

        abstract public String readId();
        abstract public boolean writeId(String id);

        public int compareTo(Object o) {
            if(o instanceof  IdSource){
                // Returns the other priority minus this one, so higher priorities sort first. For
                // example, this at 2 and the other at 4 gives 2, which places this after the
                // other. A non-IdSource compares as equal.
                return ((IdSource) o).priority - priority;
            }
            return 0;
        }
    }

    public static class SdcardIdSource extends IdSource {
        private final String fileName;
        private final String jsonKey;

        public SdcardIdSource(Context context,boolean checkExisting,String fileName,String jsonKey){
            this.context=context;
            this.fileName=fileName;
            this.jsonKey=jsonKey;
            this.checkExisting=checkExisting;
            this.priority=2;
            this.label="sdcard";
        }
        @Override
        public String readId() {
            try {
                // Even reading requires the external-storage write permission; without it the
                // method returns "" and leaves cachedValue untouched.
                if(!Logger.hasPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE")){
                    Logger.logDebug("DeviceIdManager", "not has permission android.permission.WRITE_EXTERNAL_STORAGE", null);
                    return "";
                }
                String idto="";
                // With no JSON key, the whole file is the id. With a key, the file is parsed as a
                // JSON object, and a missing key or unparsable content both give "".
                if(TextUtils.isEmpty(jsonKey)){
                    idto= FileCache.readFile(context,null,fileName);
                }else {
                    try {
                        String content = FileCache.readFile(context, FileCache.getCacheDir(), fileName);
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has(jsonKey)) {
                                idto = jsonObject.getString(jsonKey);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        idto = "";
                    }
                }
                cachedValue =idto;
                return idto;
            } catch (Exception e) {
                Logger.logDebug("DeviceIdManager", "failed: getExternStoreId file", null);
            }
            return "";
        }

        @Override
        public boolean writeId(String id) {
            if (!Logger.hasPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE")) {

                Logger.logDebug("DeviceIdManager", "not has permission android.permission.WRITE_EXTERNAL_STORAGE", null);
                return false;
            }

            // readId refreshes cachedValue for the check below. A stored non-empty value blocks
            // the write unless checkExisting is set and the stored value differs. For example,
            // with checkExisting false and "a" stored, writing "b" returns false.
            readId();
            if (!TextUtils.isEmpty(cachedValue) && (!checkExisting || cachedValue.equals(id))) {
                return false;
            }
            try {
                if(TextUtils.isEmpty(jsonKey)){
                    FileCache.writeFile(context,null,fileName,id);
                }else {
                    FileCache.putString(context,fileName,jsonKey,id);
                }
                return true;
            } catch (Exception e) {
                Logger.logDebug("DeviceIdManager", "failed: exter write id: " + id + " to file", null);
                return false;
            }
        }

    }


    public static class SettingsIdSource extends IdSource {

        private final String key;

        public SettingsIdSource(Context context,boolean checkExisting,String key){
            this.checkExisting=checkExisting;
            this.context=context;
            this.priority=3;
            this.key=key;
            this.label="setting";
        }
        public boolean writeId(String id) {
            if (!Logger.hasPermission(context,"android.permission.WRITE_SETTINGS")) {
                Logger.logDebug("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", null);
                return false;
            }
            // From API 23 the manifest permission alone is not enough; Settings.System.canWrite
            // must also report the grant.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
                Logger.logDebug("DeviceIdManager", "not has WRITE_SETTINGS permission", null);

                return false;
            }

            String temp = readId();
            if (!TextUtils.isEmpty(temp) && (!checkExisting || temp.equals(id))) {
                return false;
            }
            // For this one key, the value is kept under the key plus "_NEW" after passing through
            // xorEncode. Applying xorEncode twice restores the input, which is how readId recovers
            // the plain id.
            if(key.equals("360DC_DeviceId_NEWID")){
                android.provider.Settings.System.putString(context.getContentResolver(),
                        key + "_NEW", Logger.xorEncode(id));
            }else {
                android.provider.Settings.System.putString(context.getContentResolver(),
                        key, id);
            }
            return true;
        }


        public String readId() {
            try {
                if (!Logger.hasPermission(context,"android.permission.WRITE_SETTINGS")) {
                    Logger.logDebug("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", null);
                    // Without permission, the last value read is returned, which is null if
                    // nothing has been read yet.
                    return cachedValue ;
                }
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
                    Logger.logDebug("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", null);
                    return cachedValue ;
                }
                String id ="";
                if(key.equals("360DC_DeviceId_NEWID")){
                    id = Settings.System.getString(context.getContentResolver(), key+"_NEW");

                    // If the encoded entry is absent, the plain value under the old key is
                    // returned and also copied, encoded, into the new entry, so later reads take
                    // the other branch.
                    if (TextUtils.isEmpty(id)) {
                        //迁移旧版本的数据
                        cachedValue = Settings.System.getString(context.getContentResolver(), key);
                        if (!TextUtils.isEmpty(cachedValue)) {
                            Settings.System.putString(context.getContentResolver(), key + "_NEW", Logger.xorEncode(cachedValue));
                        }
                    } else {
                        id =  Logger.xorEncode(id);
                        cachedValue = id;
                    }

                }else {
                    id = Settings.System.getString(context.getContentResolver(), key);
                    cachedValue =id;
                }
                if(TextUtils.isEmpty(cachedValue)){
                    String msg="id from setting is empty";
                    // The traces of all live threads are gathered even when logging is off, since
                    // logDebug checks its flag only afterwards.
                    msg=msg+Thread.getAllStackTraces();
                    Logger.logDebug("DeviceIdManager",msg,null);
                }

            }  catch (Exception e) {
                Logger. logDebug("DeviceIdManager", "get settings saved id failed: ", e);
            }

            return cachedValue;
        }
    }

    public static class CacheIdSource extends IdSource {
        private final String key;


        public CacheIdSource(Context context,boolean checkExisting,String key){
            this.checkExisting=checkExisting;
            this.context=context;
            this.priority=4;
            this.key=key;
            this.label="cache";
        }

        public boolean writeId(String id) {



            String temp =readId();
            if (!TextUtils.isEmpty(temp) && (!checkExisting || temp.equals(id))) {
                return false;
            }
            // No permission check applies here; the result is whatever FileCache.putObject
            // reports.
            return FileCache.putObject(context,key, id);
        }


        public String readId() {
            cachedValue =  FileCache.getString(context, key,"");
            if (TextUtils.isEmpty(cachedValue)) {
                Logger.logDebug("DeviceIdManager", "get settings saved id failed: ", null);

            }
            return cachedValue;
        }
    }


    public synchronized void addSource(IdSource source) {
        // Appends without reordering; call sortSources afterwards for priorities to affect
        // getBestDeviceId.
        sources.add(source);
    }

    public void sortSources() {
        // Sorts by descending priority, giving the order cache (4), setting (3), sdcard (2).
        // Unlike the other list methods, it does not hold the instance lock.
        Collections.sort(sources, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return ((IdSource)o2).priority - ((IdSource)o1).priority;
            }
        });
    }

    public synchronized void saveDeviceId(String deviceId) {
        if (deviceId == null || deviceId.length() == 0)
            return;

        // cachedId is set before any write, so getBestDeviceId returns this value even if every
        // source refuses or fails. writeId results are ignored, and one failing source does not
        // stop the rest.
        cachedId = deviceId;
        for (IdSource source : sources) {
            try {
                source.writeId(cachedId);
            } catch (Exception e) {
                Logger.logDebug("DeviceIdManager", "saveDeviceId failed: ", e);
            }
        }
    }

    synchronized public String getBestDeviceId() {
        if(cachedId != null){
            return cachedId;
        }
        for (IdSource source : sources) {
            try {
                String id = source.readId();
                if (!TextUtils.isEmpty(id)) {
                    Logger.logDebug("DeviceIdManager", source.label + "=" + id, null);
                    cachedId = id;
                    return cachedId;
                }
            } catch (Exception e) {
                Logger.logDebug("DeviceIdManager", "getBestDeviceId failed: ", e);
            }
        }
        // An empty result is not cached, so every later call reads all sources again until one
        // yields a value.
        return "";
    }

    public boolean isCacheExpired(Context ctx, int type) {
        long time = System.currentTimeMillis();
        String key="LastTime_"+type;
        long lastTime = 0;
        try {
            // A missing file, a missing key or bad JSON all leave lastTime at 0, which counts as
            // expired. This method only reads the time and never records one.
            String settings = FileCache.readFile(ctx, FileCache.getSdkDir(ctx), "dc_cache_file");
            if (!TextUtils.isEmpty(settings)) {
                JSONObject jsonObject = new JSONObject(settings);
                if(jsonObject.has(key)){
                    lastTime = jsonObject.getLong(key);
                }
            }

        } catch (Throwable e) {
        }

        // the cache stays valid for 4 hours
        if ((time - lastTime) < 14400000L) {
            // 14400000 ms is 4 × 60 × 60 × 1000. A stored time 3 h 59 min ago lands here, while
            // exactly 4 h ago is already expired.
            return false;
        }

        return true;
    }
}
