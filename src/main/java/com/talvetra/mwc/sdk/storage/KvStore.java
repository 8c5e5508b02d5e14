/*
 * Minimal string key-value store contract, in which put returns a success flag.
 */
package com.talvetra.mwc.sdk.storage;

public interface KvStore {
    boolean put(String key, String value);
    void remove(String key);
    String get(String key);
    void clear();
}
