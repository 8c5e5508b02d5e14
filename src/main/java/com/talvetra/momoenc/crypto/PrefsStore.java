/*
 * Wraps one named SharedPreferences file opened in multi-process mode. Typed getters fall back to
 * the given default on any exception, and setters write each value with its own synchronous
 * commit. getValue and putValue dispatch on the runtime type of the value, so the type of the
 * caller's default decides which stored type is read. Writes and clear swallow exceptions, so
 * callers get no signal when storage fails.
 */
package com.talvetra.momoenc.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper for encryption state persistence.
 */
public class PrefsStore {

    private static final String PREF_NAME = "preference";
    private String name;
    private SharedPreferences prefs = null;

    private PrefsStore(Context context, String name) {
        // MODE_MULTI_PROCESS asks Android to reload the file on this getSharedPreferences call if
        // another process changed it. The constructor is private, so instances come only from
        // create.
        prefs = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        this.name = name;
    }

    public static PrefsStore create(Context context, String name) {
        return new PrefsStore(context, name);
    }

    public void clear() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
        }
    }

    public boolean contains(String key) {
        boolean contains = prefs.contains(key);
        return contains;
    }

    /**
     * If the key holds another type, the ClassCastException is caught and the default is returned.
     * A null default fails its unboxing inside the try, is caught, then unboxes again at the final
     * return and throws NullPointerException. getInt, getLong and getBoolean behave the same way.
     */
    public float getFloat(String key, Float defaultVal) {
        try {
            float value = prefs.getFloat(key, defaultVal);
            return value;
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public int getInt(String key, Integer defaultVal) {
        try {
            int value = prefs.getInt(key, defaultVal);
            return value;
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public long getLong(String key, Long defaultVal) {
        try {
            long value = prefs.getLong(key, defaultVal);
            return value;
        } catch (Exception e) {
        }
        return defaultVal;
    }

    /**
     * Dispatch follows the default's type. getValue("n", 5L) reads a long, while getValue("n", 5)
     * reads an int, and an int read of a stored long falls back to 5. A null or other-typed
     * default reads the key as a String with a null fallback, and the default is returned if that
     * read throws.
     */
    public Object getValue(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Long) {
                long longValue = this.getLong(key, (Long) defaultValue);
                return longValue;
            }

            if (defaultValue instanceof Float) {
                float floatValue = this.getFloat(key, (Float) defaultValue);
                return floatValue;
            }

            if (defaultValue instanceof String) {
                String stringValue = this.getString(key, (String) defaultValue);
                return stringValue;
            }

            if (defaultValue instanceof Integer) {
                int intValue = this.getInt(key, (Integer) defaultValue);
                return intValue;
            }

            if (defaultValue instanceof Boolean) {
                boolean booleanValue = this.getBoolean(key, (Boolean) defaultValue);
                return booleanValue;
            }

            return this.prefs.getString(key, null);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public String getString(String key, String defaultVal) {
        try {
            String val = prefs.getString(key, defaultVal);
            return val;
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public boolean getBoolean(String key, Boolean defaultVal) {
        try {
            boolean flag = prefs.getBoolean(key, defaultVal);
            return flag;
        } catch (Exception e) {
        }
        return defaultVal;
    }

    /**
     * Exposes the underlying object, so writes made through it bypass the exception handling of
     * these wrappers.
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * A null value is ignored rather than removing the key. Types other than the five supported
     * ones are stored as their toString text, so a Double 1.5 is saved as the string "1.5".
     */
    public void putValue(String key, Object defaultValue) {
        if (defaultValue == null) {
            return;
        }
        try {
            if (defaultValue instanceof Long) {
                putLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                putFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof String) {
                putString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                putInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                putBoolean(key, (Boolean) defaultValue);
            } else {
                defaultValue = defaultValue.toString();
                putString(key, (String) defaultValue);
            }
        } catch (Exception e) {
        }
    }

    public void putFloat(String key, float value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            // commit blocks until the write is on disk, and its boolean result is discarded. Each
            // setter commits separately, so several puts are not atomic together.
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ex) {
        }
    }

    public void remove(String key) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception ex) {
        }
    }
}
