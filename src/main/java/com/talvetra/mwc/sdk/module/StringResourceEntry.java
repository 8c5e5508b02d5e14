/*
 * Pool entry that holds a string resource for a ResourceModule, passing the request's url, method,
 * mime type and JSON headers to the pool base class.
 */
package com.talvetra.mwc.sdk.module;

import android.text.TextUtils;

import com.talvetra.mwc.sdk.WebResourcePool;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 字符串资源的对象池条目，大小按UTF-8字节数计算
 */
class StringResourceEntry extends WebResourcePool.PoolEntry<String> {
    final ResourceModule module;

    StringResourceEntry(ResourceModule module, String url,
                        String method, String mime, JSONObject httpHeaders) {
        super(url, method, mime, httpHeaders);
        this.module = module;
    }

    @Override
    protected int sizeOf(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        return data.getBytes(StandardCharsets.UTF_8).length;
    }
}
