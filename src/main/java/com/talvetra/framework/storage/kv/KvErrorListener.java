/*
 * Callback for storage errors, plus named string constants for the error key. KV.reportError logs
 * each error and forwards its key, data key and throwable to onError, capped at 100 calls per
 * process. The constants cover init and load failures, plus null and other failures for contains,
 * remove, read and write.
 */
package com.talvetra.framework.storage.kv;

public interface KvErrorListener {
    /**
     * MMKV存储初始化错误
     */
    String INIT_ERROR = "MMKV_ERROR_INIT";
    /**
     * MMKV存储初始化加载错误
     */
    String INIT_LOAD_ERROR = "MMKV_ERROR_INIT_LOAD";
    /**
     * MMKV存储contain判等空错误
     */
    String CONTAINS_NULL_ERROR = "MMKV_ERROR_CONTAINS_NULL";
    /**
     * MMKV存储contain判等其他错误
     */
    String CONTAINS_OTHER_ERROR = "MMKV_ERROR_CONTAINS_OTHER";
    /**
     * MMKV存储remove删除空错误
     */
    String REMOVE_NULL_ERROR = "MMKV_ERROR_REMOVE_NULL";
    /**
     * MMKV存储remove删除数据其他错误
     */
    String REMOVE_OTHER_ERROR = "MMKV_ERROR_REMOVE_OTHER";
    /**
     * MMKV存储读取空错误
     */
    String READ_NULL_ERROR = "MMKV_READ_ERROR_NULL";
    /**
     * MMKV存储读取其他错误
     */
    String READ_OTHER_ERROR = "MMKV_READ_ERROR_OTHER";

    /**
     * MMKV存储写入空错误
     */
    String WRITE_NULL_ERROR = "MMKV_WRITE_ERROR_NULL";
    /**
     * MMKV存储写入其他错误
     */
    String WRITE_OTHER_ERROR = "MMKV_WRITE_ERROR_OTHER";

    /**
     * 上报错误信息
     *
     * @param key      错误关联的key
     * @param dataKey  错误关联的value所对应的key(可空)
     * @param errorMsg 错误对象(可空)
     */
    void onError(String key, String dataKey, Throwable errorMsg);
}
