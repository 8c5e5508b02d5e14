/*
 * KvStore backed by one MMKV namespace obtained from MmkvManager, so stores built with the same
 * namespace share one cached instance. Only the Context constructor initializes MMKV; the other
 * two assume that has already been done. The no-argument constructor uses the same default
 * namespace as getDefaultKv.
 */
package com.talvetra.mwc.sdk.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MmkvStore implements KvStore{
    private final MMKV kv;

    public MmkvStore(Context context, String namespace) {
        MMKV.initialize(context);
        kv = MmkvManager.getInstance().getKv(namespace);
    }

    public MmkvStore(String namespace) {
        kv = MmkvManager.getInstance().getKv(namespace);
    }

    public MmkvStore() {
        kv = MmkvManager.getInstance().getKv("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY");
    }

    @Override
    public boolean put(String key, String value) {
        return kv.encode(key,value);
    }

    @Override
    public void remove(String key) {
        kv.remove(key);
    }

    @Override
    public String get(String key) {
        return kv.decodeString(key);
    }

    @Override
    public void clear() {
        kv.clear();
    }
}
