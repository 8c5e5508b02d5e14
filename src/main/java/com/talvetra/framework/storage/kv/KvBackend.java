package com.talvetra.framework.storage.kv;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Storage contract behind KvStorage; the getters fall back to defValue when a key is missing or
 * holds another type.
 */
interface KvBackend {

    /**
     * 是否存在该key
     *
     * @param key 指定的key
     * @return 是否存在
     */
    boolean containsKey(String key);

    /**
     * 插入数据
     *
     * @param key   键
     * @param value 待存储的数据
     * @return 是否操作成功
     */
    boolean put(String key, @Nullable Object value);

    /**
     * 批量插入
     */
    boolean putAll(@Nullable ContentValues values);

    /**
     * Get a boolean value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    boolean getBoolean(String key, boolean defValue);

    /**
     * Get a float value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    float getFloat(String key, Float defValue);

    /**
     * Get a int value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    int getInt(String key, int defValue);

    /**
     * Get a long value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    long getLong(String key, Long defValue);

    /**
     * Get a double value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    double getDouble(String key, Double defValue);

    /**
     * Get a string value. If not exists or invalid data type, return defValue.
     *
     * @param key      the name of preference to retrieve
     * @param defValue value to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     */
    String getString(String key, @Nullable String defValue);

    /**
     * Get a string set. If not exists or invalid data type, return defValue.
     *
     * @param key      The name of the preference to retrieve.
     * @param defValue Values to return if this preference does not exist,
     *                 or the type is invalid, otherwise.
     * @return Returns the preference values if they exist, or defValue.
     */
    Set<String> getStringSet(String key, @Nullable Set<String> defValue);

    /**
     * 获取kv包含的所有key
     *
     * @return kv包含的所有key集合
     */
    String[] getAllKeys();

    /**
     * 清除key对应的数据
     */
    void remove(String key);

}
