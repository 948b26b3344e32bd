package com.qihoo.sdk.report.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the QDAS SDK's MultiprocessSharedPreferences (a ContentProvider and a
 * SharedPreferences in one), with the members the SDK code calls. Every value is kept in the
 * app's own SharedPreferences file of the same name. The provider half, declared in the manifest
 * under the authority in k, answers the SP_GET_M, SP_PUT_M and SP_CLEAR_M calls.
 */
public class MultiprocessSharedPreferences extends ContentProvider implements SharedPreferences {
    /** Uri of the provider, set by f(). */
    public static Uri k;

    private SharedPreferences prefs;

    public MultiprocessSharedPreferences() {
    }

    public MultiprocessSharedPreferences(Context context, String name, int mode) {
        f(context);
        prefs = context.getSharedPreferences(name, mode);
    }

    public static void f(Context context) {
        if (k == null) {
            k = Uri.parse("content://" + context.getPackageName() + ".multiprocess_sp");
        }
    }

    /** Set-up at SDK start. */
    public static final class l {
        public static void b(Context context) {
            f(context);
        }
    }

    /** Value of key by a getter's name ("getString", ...), or defValue when absent. */
    public Object b(String getter, String key, Object defValue) {
        Map<String, ?> all = prefs.getAll();
        return all.containsKey(key) ? all.get(key) : defValue;
    }

    public final class c_2 implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor = prefs.edit();

        public c_2 putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public c_2 putStringSet(String key, Set<String> values) {
            editor.putStringSet(key, values);
            return this;
        }

        public c_2 putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public c_2 putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public c_2 putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public c_2 putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public c_2 remove(String key) {
            editor.remove(key);
            return this;
        }

        public c_2 clear() {
            editor.clear();
            return this;
        }

        public boolean commit() {
            return editor.commit();
        }

        public void apply() {
            editor.apply();
        }
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public SharedPreferences.Editor edit() {
        return new c_2();
    }

    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** K_SP_VALUE_TYPE 1 reads a string, 2 a long; SP_PUT_M writes a HashMap (null removes). */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SharedPreferences sp = getContext().getSharedPreferences(extras.getString("K_SP_FILE_NAME"), 0);
        Bundle result = new Bundle();
        if ("SP_GET_M".equals(method)) {
            Object value = sp.getAll().get(extras.getString("K_SP_KEY"));
            if (extras.getInt("K_SP_VALUE_TYPE") == 2) {
                result.putLong("K_RETURN_VALUE", value instanceof Number ? ((Number) value).longValue() : extras.getLong("K_DEF_VALUE"));
            } else {
                result.putString("K_RETURN_VALUE", value != null ? String.valueOf(value) : extras.getString("K_DEF_VALUE"));
            }
        } else if ("SP_PUT_M".equals(method)) {
            SharedPreferences.Editor editor = sp.edit();
            for (Map.Entry<String, Object> entry : ((HashMap<String, Object>) extras.getSerializable("K_SP_VALUE")).entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    editor.remove(entry.getKey());
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else {
                    editor.putString(entry.getKey(), value.toString());
                }
            }
            result.putBoolean("K_RETURN_VALUE", editor.commit());
        } else if ("SP_CLEAR_M".equals(method)) {
            result.putBoolean("K_RETURN_VALUE", sp.edit().clear().commit());
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
