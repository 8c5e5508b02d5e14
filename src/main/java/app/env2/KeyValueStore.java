/*
 * Wraps one private preferences file, opened in multi-process mode, behind typed getters and
 * setters that never throw. Every read falls back to the supplied default, and every write commits
 * synchronously with exceptions swallowed. getValue and putValue choose the typed method from the
 * runtime type of the value passed in.
 */
package app.env2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * SharedPreferences 存储类
 */
public class KeyValueStore {

    /**
     * Built when the class is first loaded, so DeviceInfo's context must already be set by then.
     */
    static KeyValueStore defaultStore = new KeyValueStore("dns_config");
    private SharedPreferences prefs = null;

    private KeyValueStore(String name) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        this.prefs = DeviceInfo.getContext().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static KeyValueStore getDefault() {
        return defaultStore;
    }

    /**
     * commit writes synchronously on the calling thread; a failure is silently ignored.
     */
    public void clearAll() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * If a value of another type is stored under the key, the read throws; the exception is caught
     * and the default is returned.
     */
    public float getFloat(String key, Float defaultVal) {
        try {
            return prefs.getFloat(key, defaultVal);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public int getInt(String key, Integer defaultVal) {
        try {
            return prefs.getInt(key, defaultVal);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public long getLong(String key, Long defaultVal) {

        try {
            return prefs.getLong(key, defaultVal);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    /**
     * The default's type selects the reader. With a null or unsupported default, the key is read
     * as a string defaulting to null, so the given default comes back only when the read throws.
     */
    public Object getValue(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Long) {
                return getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return getFloat(key, (Float) defaultValue);

            } else if (defaultValue instanceof String) {
                return getString(key, (String) defaultValue);

            } else if (defaultValue instanceof Integer) {
                return getInt(key, (Integer) defaultValue);

            } else if (defaultValue instanceof Boolean) {
                return getBoolean(key, (Boolean) defaultValue);
            } else {
                return prefs.getString(key, null);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public String getString(String key, String defaultVal) {
        try {
            return prefs.getString(key, defaultVal);
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Null values are skipped, not removed. Types other than the five handled ones are stored
     * through toString, so a Double of 1.5 is saved as the string "1.5" and must be read back with
     * a String default.
     */
    public void putValue(String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            if (value instanceof Long) {
                putLong(key, (Long) value);
            } else if (value instanceof Float) {
                putFloat(key, (Float) value);
            } else if (value instanceof String) {
                putString(key, (String) value);
            } else if (value instanceof Integer) {
                putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                putBoolean(key, (Boolean) value);
            } else {
                putString(key, value.toString());
            }

        } catch (Exception e) {
        }
    }

    public void putFloat(String key, float value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
        }

    }

    public void remove(String key) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
        }

    }
}
