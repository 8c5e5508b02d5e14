package com.talvetra.moarch.account.def;

import android.content.ContentValues;

import com.talvetra.framework.storage.kv.KV;
import com.talvetra.moarch.account.KeyValueStore;

/**
 * Account中对于KV操作的默认实现
 *
 */
public class KvAccountStorage implements KeyValueStore {

    /**
     * Get the specify [int] infomation with {@param key}
     *
     * @return infomation value
     */
    @Override
    public int getInt(String key, int defaultValue) {
        // Every call goes straight to the shared KV store, so keys written here are visible to any
        // other KV user with the same key.
        return KV.getInteger(key, defaultValue);
    }

    @Override
	public boolean contains(String key) {
		// This checks the raw key, so a key that holds any stored type counts as present, not only
		// int or String.
		return KV.containsRaw(key);
	}

	/**
     * Put the specify [int] infomation with {@param key}
     */
    @Override
    public void putInt(String key, int value) {
        KV.put(key, value);
    }

    /**
     * 获取特定key的 String 类型值
     */
    @Override
    public String getString(String key, String defaultValue) {
        return KV.getString(key, defaultValue);
    }

    /**
     * 删除信息
     */
    @Override
    public void remove(String key) {
        KV.remove(key);
    }

    /**
     * 保存特定的值
     */
    @Override
    public void saveValues(ContentValues values) {
        // Every entry in values is written in one call; keys not in values stay as they are.
        KV.putAll(values);
    }

    /**
     * Put the specify [String] infomation with {@param key}
     */
    @Override
    public void putString(String key, String value) {
        KV.put(key, value);
    }

}
