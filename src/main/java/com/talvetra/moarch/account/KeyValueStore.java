/*
 * String and int key-value storage behind AccountRepository, offering single puts, batched
 * ContentValues writes, lookups with defaults, existence checks and removal.
 */
package com.talvetra.moarch.account;

import android.content.ContentValues;

public interface KeyValueStore {

    void putString(String key, String value);

    String getString(String key, String defVal);

    void saveValues(ContentValues values);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    boolean contains(String key);

    void remove(String key);

}
