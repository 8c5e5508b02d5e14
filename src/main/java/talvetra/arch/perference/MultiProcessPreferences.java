package talvetra.arch.perference;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The provider's view of one preferences file: the file's own SharedPreferences plus the
 * listeners registered through it, and each value in byte form for the cursor.
 */
final class MultiProcessPreferences implements SharedPreferences {
    private static final Map<String, MultiProcessPreferences> INSTANCES = new HashMap<>();

    private final SharedPreferences prefs;
    private final Map<OnSharedPreferenceChangeListener, Boolean> listeners = new WeakHashMap<>();

    private MultiProcessPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    static synchronized MultiProcessPreferences getInstance(Context context, String name) {
        MultiProcessPreferences instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new MultiProcessPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    synchronized boolean hasListener(OnSharedPreferenceChangeListener listener) {
        return listeners.containsKey(listener);
    }

    /**
     * The value of key as bytes: int/float 4, long 8, boolean 1, text UTF-8, a set as JSON array
     * text; null when absent.
     */
    byte[] getBytes(String key) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Integer) {
            return ByteBuffer.allocate(4).putInt((Integer) value).array();
        } else if (value instanceof Long) {
            return ByteBuffer.allocate(8).putLong((Long) value).array();
        } else if (value instanceof Float) {
            return ByteBuffer.allocate(4).putFloat((Float) value).array();
        } else if (value instanceof Boolean) {
            return new byte[]{(byte) (((Boolean) value) ? 1 : 0)};
        } else if (value instanceof Set) {
            return PreferenceValues.serializeStringSet(PreferenceValues.toStringSet(value)).getBytes(StandardCharsets.UTF_8);
        }
        return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        return prefs.edit();
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.put(listener, Boolean.TRUE);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
