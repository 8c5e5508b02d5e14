/*
 * Wraps one named SharedPreferences file and catches exceptions around each read and write. Reads
 * fall back to the caller's default. Writes, removals and clears each commit at once and drop any
 * error. getValue and putValue pick the typed method from the runtime class of the default or
 * value.
 */
package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String PREFERENCE = "preference";
    private SharedPreferences prefs = null;
    private String name;

    private PreferenceStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, 0x0004);
        this.name = name;
    }

    /**
     * Each call builds a new wrapper and nothing is cached. Wrappers with the same name still read
     * and write the same file.
     */
    public static PreferenceStore getInstance(Context context, String name){
        return new PreferenceStore(context, name);
    }

    /**
     * 清空所有该preference下所有数据内容
     */
    public void clearAll() {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * 查找是否有预设的「key-value」对
     *
     * @return true:有，false:没有
     */
    public boolean contains(String keyValue) {
        return this.prefs.contains(keyValue);
    }

    public float getFloat(String key, Float dft) {
        try {
            // If key holds another type, the typed getter throws ClassCastException and dft is
            // returned instead. Because dft is unboxed, it must not be null.
            return this.prefs.getFloat(key, dft);
        } catch (Exception ignored) {
        }
        return dft;
    }

    /**
     * 获取键为keyValue的int值
     *
     * @param keyValue 键名
     * @param dft      如果不存在，或者因为格式问题无法获取时的默认值
     */
    public int getInt(String keyValue, Integer dft) {
        try {
            return this.prefs.getInt(keyValue, dft);
        } catch (Exception ignored) {
        }
        return dft;
    }

    public long getLong(String key, Long dft) {
        try {
            return this.prefs.getLong(key, dft);
        } catch (Exception ignored) {
        }
        return dft;
    }

    /**
     * 获取Value, 不能识别时，返回字符串
     */
    public Object getValue(String keyValue, Object dft) {
        try {
            // The class of dft picks the getter, so the default's boxed type must match the stored
            // type or the default comes back. For example, getValue("age", 18) reads an int and
            // getValue("ts", 0L) reads a long.
            if (dft instanceof Long) {
                return this.getLong(keyValue, (Long) dft);
            } else if (dft instanceof Float) {
                return this.getFloat(keyValue, (Float) dft);
            } else if (dft instanceof String) {
                return this.getString(keyValue, (String) dft);
            } else if (dft instanceof Integer) {
                return this.getInt(keyValue, (Integer) dft);
            } else if (dft instanceof Boolean) {
                return this.getBoolean(keyValue, (Boolean) dft);
            } else {
                // With a null or unrecognised default, the raw string is read. A missing key then
                // gives null, and a non-string value throws and yields dft.
                return prefs.getString(keyValue, null);
            }
        } catch (Exception e) {
        }
        return dft;
    }

    public String getString(String key, String dft) {
        try {
            return this.prefs.getString(key, dft);
        } catch (Exception ignored) {
        }
        return dft;
    }

    public boolean getBoolean(String key, Boolean dft) {
        try {
            return this.prefs.getBoolean(key, dft);
        } catch (Exception ignored) {
        }
        return dft;
    }

    /**
     * Edits made through the returned object skip this class's exception handling.
     */
    public SharedPreferences getPreferences() {
        return this.prefs;
    }


    public void putValue(String keyValue, Object value) {
        // A null value is ignored rather than removing the key; use remove to delete a key.
        if (value == null) {
            return;
        }
        try {
            if (value instanceof Long) {
                putLong(keyValue, (Long) value);
            } else if (value instanceof Float) {
                putFloat(keyValue, (Float) value);
            } else if (value instanceof String) {
                putString(keyValue, (String) value);
            } else if (value instanceof Integer) {
                putInt(keyValue, (Integer) value);
            } else if (value instanceof Boolean) {
                putBoolean(keyValue, (Boolean) value);
            } else
                putString(keyValue, value.toString());
        } catch (Exception ignored) {
        }
    }

    public void putFloat(String key, float value) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putFloat(key, value);
            // commit writes before returning, and its boolean result is discarded, so a failed
            // write goes unnoticed. Every put is a separate commit.
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * 基于键的数据内容更新方法
     */
    public void putInt(String keyValue, int value) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(keyValue, value);
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ignored) {
        }

    }

    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * 移除键为keyValue项
     */
    public void remove(String keyValue) {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.remove(keyValue);
            editor.commit();
        } catch (Exception ignored) {
        }
    }

}
