/*
 * Implements SharedPreferences on top of one JSON file per name under the app cache directory,
 * with one shared instance per name kept in a static map. The constructor starts a background
 * thread that reads and parses the file into values while holding lock, then sets loaded and wakes
 * waiters; every reader takes lock and waits in awaitLoaded until that has happened. Editors
 * gather puts and removals in their own pending map, and commit or apply merge them straight into
 * the live values map and rewrite the whole file as a single JSON object. Listeners are kept in a
 * weak map keyed by listener.
 */
package app.device4;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheSharedPreferences implements SharedPreferences {
    /**
     * Shared value for every listener entry; only the keys of the weak map carry meaning.
     */
    public static final Object PLACEHOLDER = new Object();
    public static final Object instancesLock = new Object();
    /**
     * Created lazily under instancesLock, so repeated getInstance calls with the same name return
     * the same object.
     */
    public static Map<String, SharedPreferences> instances;

    public static SharedPreferences getInstance(Context context, String name) {
        synchronized (instancesLock) {
            // Null and empty names both fall back to one default name and so share one instance.
            if(TextUtils.isEmpty(name)) {
                name = "qdas_sp_data";
            }
            if (instances == null) {
                instances = new HashMap<String, SharedPreferences>();
            }
            SharedPreferences instance = instances.get(name);
            if (instance == null) {
                instance = new CacheSharedPreferences(context, name);
                instances.put(name, instance);
            }
            return instance;
        }
    }

    /**
     * Resolves to cacheDir/qhcache/name; it stays null when the constructor gets no context.
     */
    public File file;
    public final Object lock = new Object();
    /**
     * Null until the loader thread has parsed the file; after that it is the live map that getters
     * read and editors change in place.
     */
    public Map<String, Object> values;
    /**
     * Set to true only by the loader, in its finally block; volatile so that waiting threads see
     * the change.
     */
    public volatile boolean loaded = false;
    /**
     * Weak keys let a registered listener be collected when nothing else references it.
     */
    public final WeakHashMap<OnSharedPreferenceChangeListener, Object> listeners = new WeakHashMap<OnSharedPreferenceChangeListener, Object>();

    public CacheSharedPreferences(Context context, String name) {
        // With a null context the constructor stops here: no file is set, no loader starts and
        // loaded stays false.
        if(context == null) { return; }
        file = new File(context.getCacheDir() + File.separator + "qhcache" + File.separator + name);
        loaded = false;
        values = null;
        synchronized (lock) {
            loaded = false;
        }
        // The loader holds lock for the whole read, so any reader that enters later blocks on the
        // monitor; readers already inside release it through lock.wait in awaitLoaded.
        new Thread("QHSharedPreferencesImpl-load") {
            @Override
            public final void run() {
                synchronized (lock) {
                    // Skips the work if loading has already completed.
                    if (loaded) return;
                    FileInputStream stream = null;
                    try {
                        // Creates the directory and an empty file on first use, so the read below
                        // finds a file and later writes have a directory to go into.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                        stream = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        // Reads to the end in 1 KB chunks; FileInputStream.read returns -1 at end
                        // of file, which ends the loop.
                        while ((len = stream.read(buffer)) > 0) {
                            outstr.write(buffer, 0, len);
                        }
                        byte[] data = outstr.toByteArray();
                        outstr.close();
                        // Decodes with the platform default charset, the same one persist uses
                        // through getBytes().
                        String content = new String(data);
                        // Starts from an empty map so an empty file yields empty preferences
                        // rather than a null map.
                        values = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject obj = new JSONObject(content);
                            Iterator<String> it = obj.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                Object value = obj.get(key);
                                // Maps each JSON type to the Java type a getter expects: whole
                                // numbers arrive from org.json as Integer or Long, decimals as
                                // Double, and arrays, the form a string set takes in the file, as
                                // JSONArray.
                                if (value instanceof String) {
                                    values.put(key, (String) value);
                                } else if (value instanceof Integer) {
                                    values.put(key, (Integer) value);
                                } else if (value instanceof Boolean) {
                                    values.put(key, (Boolean) value);
                                } else if (value instanceof Float) {
                                    values.put(key, (Float) value);
                                } else if (value instanceof Double) {
                                    // Doubles are narrowed to float, so a stored 0.1 reads back as
                                    // 0.1f.
                                    values.put(key, ((Double) value).floatValue());
                                } else if (value instanceof JSONArray) {
                                    JSONArray arr = (JSONArray) value;
                                    Set<String> set = new HashSet<String>();
                                    for (int i = 0; i < arr.length(); i++) {
                                        set.add(arr.getString(i));
                                    }
                                    values.put(key, set);
                                } else if (value instanceof Long) {
                                    values.put(key, (Long) value);
                                } else {
                                    // JSON types outside the listed ones, such as nested
                                    // objects, fail this cast; the exception stops loading, but
                                    // loaded is still set, leaving values partial or null.
                                    values.put(key, (String) value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors are logged and swallowed; the finally block still marks loading
                        // done.
                        CommonUtil.logErrorWithThrowable("QHSharedPreferencesImpl", "",e);
                    } finally {
                        CommonUtil.closeQuietly(stream);
                        // Set even after a failure so that readers stop waiting; values may then
                        // be null or hold only the keys parsed so far.
                        loaded = true;
                        lock.notifyAll();
                    }
                }
            }
        }.start();
    }

    /**
     * Must be called while holding lock, because lock.wait requires the monitor; the loop
     * re-checks loaded after every wakeup, and an interrupt is ignored so waiting just carries on.
     */
    public final void awaitLoaded() {
        while (!loaded) {
            try {
                CommonUtil.logDebug("QHSharedPreferencesImpl", "is not loaded is waiting");
                lock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }


    @Override
    public final boolean contains(String key) {
        synchronized (lock) {
            awaitLoaded();
            return values.containsKey(key);
        }
    }

    @Override
    public final Editor edit() {
        synchronized (lock) {
            awaitLoaded();
        }
        // Each call returns a new editor with its own pending map, so changes made through one
        // editor are not visible through another until it persists them.
        return new CacheEditor();
    }

    @Override
    public final Map<String, ?> getAll() {
        synchronized (lock) {
            awaitLoaded();
            // Returns a shallow copy, so callers cannot add or remove keys in the live map, but
            // stored sets are the same objects.
            return new HashMap<String, Object>(values);
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        synchronized (lock) {
            awaitLoaded();
            // The direct cast throws ClassCastException when the key holds a value of another
            // type.
            Boolean v = (Boolean) values.get(key);
            return v == null ? defValue : v;
        }
    }

    @Override
    public final float getFloat(String key, float defValue) {
        synchronized (lock) {
            awaitLoaded();
            Float v = (Float) values.get(key);
            return v == null ? defValue : v;
        }
    }

    @Override
    public final int getInt(String key, int defValue) {
        synchronized (lock) {
            awaitLoaded();
            Integer v = (Integer) values.get(key);
            return v == null ? defValue : v;
        }
    }

    @Override
    public final long getLong(String key, long defValue) {
        synchronized (lock) {
            awaitLoaded();
            Long v = null;
            // Small whole numbers reload from JSON as Integer, so they are widened: putLong(k, 5)
            // is written as 5, comes back as Integer 5 and is returned as 5L.
            if (values.get(key) instanceof Integer) {
                v = new Long((Integer) values.get(key));
            } else {
                v = (Long) values.get(key);
            }
            return v == null ? defValue : v;
        }
    }

    @Override
    public final String getString(String key, String defValue) {
        synchronized (lock) {
            awaitLoaded();
            String v = (String) values.get(key);
            return v == null ? defValue : v;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        synchronized (lock) {
            awaitLoaded();
            // Returns the stored set itself, not a copy.
            Set<String> v = (Set<String>) values.get(key);
            return v == null ? defValues : v;
        }
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (lock) {
            // A listener that is registered twice still has only one entry.
            listeners.put(listener, PLACEHOLDER);
        }
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * pending maps each key to its new value, to null, or to the editor itself as a removal
     * marker; editLock guards the put methods, while persist runs under the outer lock.
     */
    public final class CacheEditor implements Editor {
        public final Object editLock = new Object();
        public final Map<String, Object> pending = new HashMap<String, Object>();
        public boolean clearRequested = false;
        /**
         * Commits your edits to the underlying persistent storage with a synchronous disk write.
         *
         * @return true if the new values were successfully written to persistent storage.
         */
        @Override
        public final boolean commit() {
            // Merges into the live values map, so getters see the change at once; returns false on
            // any exception, even though the map may already have been changed.
            return persist(values);
        }

        /**
         * Performs the same merge and write as commit but ignores the success flag.
         */
        @Override
        public final void apply() {
            // Runs on the calling thread so that edits are visible at once and applied in order.
            persist(values);
        }

        @Override
        public final Editor clear() {
            synchronized (editLock) {
                // Only sets a flag; persist applies it before the pending entries, so
                // clear().putInt("a", 1) leaves just "a".
                clearRequested = true;
                return this;
            }
        }

        @Override
        public final Editor putBoolean(String key, boolean value) {
            synchronized (editLock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public final Editor putFloat(String key, float value) {
            synchronized (editLock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public final Editor putInt(String key, int value) {
            synchronized (editLock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public final Editor putLong(String key, long value) {
            synchronized (editLock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override
        public final Editor putString(String key, String value) {
            synchronized (editLock) {
                pending.put(key, value);
                return this;
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public final Editor putStringSet(String key, Set<String> values) {
            synchronized (editLock) {
                // Copies the set so that later changes by the caller do not reach pending; a null
                // set acts like remove in persist.
                pending.put(key, (values == null) ? null  : new HashSet<String>(values));
                return this;
            }
        }

        @Override
        public final Editor remove(String key) {
            synchronized (editLock) {
                // the editor itself marks a removed key
                pending.put(key, this);
                return this;
            }
        }

        /**
         * Order matters: clear first, then merge pending, then write. For example values {a:1,
         * b:2} with pending {a: removal, c:3} becomes {b:2, c:3}, and the file is rewritten as
         * exactly that object.
         */
        public final boolean persist(Map<String, Object> pendingCopy) {
            synchronized (lock) {
                FileOutputStream stream = null;
                try {
                    if (clearRequested) {
                        if( !pendingCopy.isEmpty()) {
                            pendingCopy.clear();
                        }
                        clearRequested = false;
                    }
                    for (Map.Entry<String, Object> e : pending.entrySet()) {
                        String k = e.getKey();
                        Object v = e.getValue();
                        // A null value and the editor marker both delete the key.
                        if (v == this || v == null) {
                            if (pendingCopy.containsKey(k)) {
                                pendingCopy.remove(k);
                            }
                        } else {
                            // A value equal to the one already stored is skipped; any other value
                            // replaces or adds the key.
                            if (pendingCopy.containsKey(k)) {
                                Object existingEntry = pendingCopy.get(k);
                                // If both values are not equal overwrite old value
                                if (existingEntry != null && existingEntry.equals(v)) {
                                    continue;
                                }
                            }
                            pendingCopy.put(k, v);
                        }
                    }
                    // Emptied so the same editor can be reused without replaying old edits.
                    pending.clear();
                    JSONObject obj = new JSONObject(pendingCopy);
                    // Opened with append false, so the file is truncated and always holds one JSON
                    // object.
                    stream = new FileOutputStream(file, false);
                    stream.write(obj.toString().getBytes());
                    stream.flush();
                } catch (Exception e) {
                    // When the write fails, the merged values stay in memory even though the file
                    // was not updated.
                    return false;
                } finally {
                    CommonUtil.closeQuietly(stream);
                }
                return true;
            }
        }
    }
}
