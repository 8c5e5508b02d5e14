/*
 * Process-wide cache of MMKV instances keyed by namespace. getInstance builds the single manager
 * lazily with double-checked locking. getKv opens each namespace once through MMKV.mmkvWithID and
 * returns the cached instance on later calls. MMKV must already be initialized before a new
 * namespace is opened.
 */
package com.talvetra.mwc.sdk.storage;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MmkvManager {
    private static MmkvManager instance;
    private final Map<String, MMKV> kvMap = new ConcurrentHashMap<>();


    private MmkvManager(){}
    public static MmkvManager getInstance() {
        if (instance == null) {
            synchronized (MmkvManager.class) {
                if (instance == null) {
                    instance = new MmkvManager();
                }
            }
        }

        return instance;
    }


    public MMKV getDefaultKv() {
        return getKv("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY");
    }

    public MMKV getKv(String namespace) {
        // A null or empty namespace throws instead of falling back to the default namespace.
        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalStateException("getKV serviceId is null");
        }

        MMKV kv =  kvMap.get(namespace);
        if (kv != null) {
            return kv;
        } else {
            kv = MMKV.mmkvWithID(namespace);
            kvMap.put(namespace, kv);
            return kv;
        }
    }

}
