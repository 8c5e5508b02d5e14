package com.talvetra.framework.storage.kv;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.app.AppContextHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Key-value storage behind {@link KV}, kept in the shared preferences named
 * {@link KV#PREFERENCE_NAME}. The plain methods open the storage on first use and report failures
 * through {@link KV#reportError}; the Raw methods read without reporting; the IfReady methods do
 * nothing until {@link #init(Context)} has run.
 */
class KvStorage {

    private static volatile KvBackend backend;

    static synchronized void init(Context context) {
        if (backend != null) {
            return;
        }
        try {
            backend = new PreferencesBackend(context.getApplicationContext()
                    .getSharedPreferences(KV.PREFERENCE_NAME, Context.MODE_PRIVATE));
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.INIT_ERROR, null, e);
        }
    }

    private static KvBackend backend() {
        KvBackend b = backend;
        if (b == null) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                init(context);
            }
            b = backend;
        }
        return b;
    }

    private static boolean isReady() {
        return backend != null;
    }

    static boolean containsRaw(String key) {
        KvBackend b = backend();
        return b != null && key != null && b.containsKey(key);
    }

    static boolean containsKey(String key) {
        if (key == null) {
            KV.reportError(KvErrorListener.CONTAINS_NULL_ERROR, null, null);
            return false;
        }
        try {
            return containsRaw(key);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.CONTAINS_OTHER_ERROR, key, e);
            return false;
        }
    }

    static boolean getBooleanRaw(String key, boolean defValue) {
        KvBackend b = backend();
        return b == null ? defValue : b.getBoolean(key, defValue);
    }

    static float getFloatRaw(String key, Float defValue) {
        KvBackend b = backend();
        return b == null ? defValue : b.getFloat(key, defValue);
    }

    static long getLongRaw(String key, Long defValue) {
        KvBackend b = backend();
        return b == null ? defValue : b.getLong(key, defValue);
    }

    static String getStringRaw(String key, @Nullable String defValue) {
        KvBackend b = backend();
        return b == null ? defValue : b.getString(key, defValue);
    }

    static int getInteger(String key, int defValue) {
        KvBackend b = backend();
        return b == null ? defValue : b.getInt(key, defValue);
    }

    static boolean getBoolean(String key, boolean defValue) {
        try {
            return getBooleanRaw(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static double getDouble(String key, Double defValue) {
        try {
            KvBackend b = backend();
            return b == null ? defValue : b.getDouble(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static float getFloat(String key, Float defValue) {
        try {
            return getFloatRaw(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static int getInt(String key, int defValue) {
        try {
            return getInteger(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static long getLong(String key, Long defValue) {
        try {
            return getLongRaw(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static String getString(String key, @Nullable String defValue) {
        try {
            return getStringRaw(key, defValue);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.READ_OTHER_ERROR, key, e);
            return defValue;
        }
    }

    static boolean put(String key, @Nullable Object value) {
        if (key == null) {
            KV.reportError(KvErrorListener.WRITE_NULL_ERROR, null, null);
            return false;
        }
        try {
            KvBackend b = backend();
            return b != null && b.put(key, value);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.WRITE_OTHER_ERROR, key, e);
            return false;
        }
    }

    static boolean putAll(@Nullable ContentValues values) {
        try {
            KvBackend b = backend();
            return b != null && b.putAll(values);
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.WRITE_OTHER_ERROR, null, e);
            return false;
        }
    }

    static boolean putIfReady(String key, @Nullable Object value) {
        return isReady() && put(key, value);
    }

    static boolean putAllIfReady(@Nullable ContentValues values) {
        return isReady() && putAll(values);
    }

    static void remove(String key) {
        if (key == null) {
            KV.reportError(KvErrorListener.REMOVE_NULL_ERROR, null, null);
            return;
        }
        try {
            KvBackend b = backend();
            if (b != null) {
                b.remove(key);
            }
        } catch (Throwable e) {
            KV.reportError(KvErrorListener.REMOVE_OTHER_ERROR, key, e);
        }
    }

    static void removeIfReady(String key) {
        if (isReady()) {
            remove(key);
        }
    }

    /**
     * Backend over shared preferences; doubles are kept as the bits of a long.
     */
    private static class PreferencesBackend implements KvBackend {
        private final SharedPreferences prefs;

        PreferencesBackend(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public boolean containsKey(String key) {
            return prefs.contains(key);
        }

        @Override
        public boolean put(String key, @Nullable Object value) {
            SharedPreferences.Editor editor = prefs.edit();
            putValue(editor, key, value);
            editor.apply();
            return true;
        }

        @Override
        public boolean putAll(@Nullable ContentValues values) {
            if (values == null) {
                return false;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> e : values.valueSet()) {
                putValue(editor, e.getKey(), e.getValue());
            }
            editor.apply();
            return true;
        }

        @SuppressWarnings("unchecked")
        private static void putValue(SharedPreferences.Editor editor, String key, @Nullable Object value) {
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                editor.putLong(key, Double.doubleToRawLongBits((Double) value));
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, value.toString());
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        @Override
        public float getFloat(String key, Float defValue) {
            return prefs.getFloat(key, defValue == null ? 0f : defValue);
        }

        @Override
        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, Long defValue) {
            return prefs.getLong(key, defValue == null ? 0L : defValue);
        }

        @Override
        public double getDouble(String key, Double defValue) {
            if (!prefs.contains(key)) {
                return defValue == null ? 0d : defValue;
            }
            return Double.longBitsToDouble(prefs.getLong(key, 0L));
        }

        @Override
        public String getString(String key, @Nullable String defValue) {
            return prefs.getString(key, defValue);
        }

        @Override
        public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
            Set<String> set = prefs.getStringSet(key, defValue);
            return set == null ? null : new HashSet<>(set);
        }

        @Override
        public String[] getAllKeys() {
            return prefs.getAll().keySet().toArray(new String[0]);
        }

        @Override
        public void remove(String key) {
            prefs.edit().remove(key).apply();
        }
    }
}
