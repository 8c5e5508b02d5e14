/*
 * Static key-value facade that forwards every call to KvStorage. The methods fall into two groups.
 * The plain getters, put, putAll, remove and containsRaw always reach storage. containsKey, the
 * *WithDefault getters and the *IfReady writes first check isAccountReady; when no account or
 * non-check user exists they return the default value or false, or do nothing. init must run
 * first: it stores the error listener and initializes KvStorage. reportError shares a static
 * counter across all callers.
 */
package com.talvetra.framework.storage.kv;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.talvetra.moarch.account.AccountManager;

import java.util.Set;

/**
 * 键值存储外观门面类
 * <p>
 * 基于 {@link KvStorage} 实现的键值存储
 */
public class KV {
    public static final String PREFERENCE_NAME = "app_preference";

    private static final boolean ENABLE_CHECK = true;

    public enum Type {
        System,
        User
    }

    /*---------- 错误上报相关字段 Start ----------*/
    /**
     * KV读写上报错误次数的最大阈值(每个进程有效)
     */
    private static final int MAX_ERROR_REPORTS = 100;

    /**
     * Only incremented and never reset here, so the cap holds for the life of the process once it
     * is reached.
     */
    private static int errorReportCount = 0;

    /**
     * Set by init. While it is null, reportError only writes the log line.
     */
    private static KvErrorListener errorListener = null;

    /**
     * 上报错误信息
     *
     * @param errorKey     错误关联的key
     * @param errorDataKey 错误关联的value所对应的key(可空)
     * @param errorMsg     错误描述(通常是错误对象)
     */
    public static void reportError(String errorKey, @Nullable String errorDataKey, @Nullable Throwable errorMsg) {
        // The log line is written on every call, even after the cap is reached or when there is no
        // listener. A null throwable is logged as the text "null".
        MDLog.e("KV", "logEvent key=%s, errorMsg=%s, dataKey=%s", errorKey, errorMsg != null ? errorMsg.getMessage() : "null", errorDataKey);
        if (errorListener != null) {
            // Example: at count 99 the report is delivered and the count becomes 100; every later
            // call is then dropped.
            if (errorReportCount < MAX_ERROR_REPORTS) {
                errorReportCount++;
                errorListener.onError(errorKey, errorDataKey, errorMsg);
            }
        }
    }

    /**
     * The listener is assigned before KvStorage.init, so any reportError call made during that
     * init already sees it.
     */
    public static void init(Context context, @Nullable KvErrorListener listener) {
        errorListener = listener;
        KvStorage.init(context);
    }
    /*---------- 错误上报相关字段 End ----------*/


    private static boolean isAccountReady() {
        // Ready means an AccountManager instance exists and it has either an account or a
        // non-check user.
        return AccountManager.getInstance() != null && (AccountManager.getInstance().hasAccount() || AccountManager.getInstance().hasNonCheckUser());
    }

    public static boolean containsRaw(String key) {
        return KvStorage.containsRaw(key);
    }

    /**
     * Unlike containsRaw, this returns false when no account is ready, even if the key is stored.
     */
    public static boolean containsKey(String key) {
        if (!isAccountReady()) {
            return false;
        }
        return KvStorage.containsKey(key);
    }

    /**
     * 获取当前用户id
     */
    @Nullable
    public static String getCurrentUserId() {
        // Resolution order is current user id, then non-check user id, then the literal "no_user".
        if (AccountManager.getInstance() != null) {
            if (AccountManager.getInstance().hasCurrentUser()) {
                return AccountManager.getInstance().getCurrentUserId();
            } else if (AccountManager.getInstance().hasNonCheckUser()) {
                return AccountManager.getInstance().getNonCheckUser().getNonCheckId();
            }
        }

        return "no_user";
    }

    @Deprecated
    public static int getIntWithPrefix(String currentUserId, String key, int defValue) {
        // The prefix is joined with no separator, so user "4" with key "2x" and user "42" with key
        // "x" both read "42x".
        return KvStorage.getInteger(currentUserId + key, defValue);
    }

    @Deprecated
    public static String getStringWithPrefix(String currentUserId, String key, String defValue) {
        return KvStorage.getStringRaw(currentUserId + key, defValue);
    }

    /**
     * The plain getters below skip the account check and read storage directly.
     */
    public static boolean getBoolean(String field, boolean defValue) {
        return KvStorage.getBooleanRaw(field, defValue);
    }

    public static float getFloat(String field, float defValue) {
        return KvStorage.getFloatRaw(field, defValue);
    }

    public static int getInteger(String field, Integer defValue) {
        return KvStorage.getInteger(field, defValue);
    }

    public static long getLong(String field, Long defValue) {
        return KvStorage.getLongRaw(field, defValue);
    }

    public static String getString(String field, String defValue) {
        return KvStorage.getStringRaw(field, defValue);
    }

    /*---------- 取值默认方法和取值预定义方法 Start ----------*/
    public static boolean getBooleanWithDefault(String field, boolean defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        return KvStorage.getBoolean(field, defValue);
    }

    /**
     * defValue is returned through unboxing to a primitive, so a null default throws
     * NullPointerException. The same holds for the Float and Long variants.
     */
    public static double getDoubleWithDefault(String field, Double defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        // This is the only getter that checks containsKey first. An absent key returns defValue
        // without calling getDouble.
        if (KvStorage.containsKey(field)) {
            return KvStorage.getDouble(field, defValue);
        }
        return defValue;
    }

    public static float getFloatWithDefault(String field, Float defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        return KvStorage.getFloat(field, defValue);
    }

    public static int getIntWithDefault(String field, int defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        return KvStorage.getInt(field, defValue);
    }

    public static long getLongWithDefault(String field, Long defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        return KvStorage.getLong(field, defValue);
    }

    public static String getStringWithDefault(String field, @Nullable String defValue) {
        if (!isAccountReady()) {
            return defValue;
        }
        return KvStorage.getString(field, defValue);
    }
    /*---------- 取值默认方法和取值预定义方法 End ----------*/


    /*---------- 删除操作 Start ----------*/
    public static void remove(String field) {
        // Removes whether or not an account is ready. removeIfReady skips the call when none is.
        KvStorage.remove(field);
    }

    public static void removeIfReady(String field) {
        if (!isAccountReady()) {
            return;
        }
        KvStorage.removeIfReady(field);
    }
    /*---------- 删除操作 End ----------*/

    /*---------- 存储操作 Start ----------*/
    /**
     * 给每个key前面加上指定前缀后逐个存入所有的键值对
     */
    @Deprecated
    public static void putAllWithPrefix(String currentUserId, ContentValues values) {
        // Each key gets the same unseparated prefix. The results of the individual puts are not
        // collected.
        Set<String> keys = values.keySet();
        for (String key : keys) {
            KvStorage.put(currentUserId + key, values.get(key));
        }
    }

    public static boolean put(String field, Object newValue) {
        return KvStorage.put(field, newValue);
    }

    public static boolean putAll(ContentValues values) {
        return KvStorage.putAll(values);
    }

    public static boolean putIfReady(String field, Object newValue) {
        if (!isAccountReady()) {
            // A false result here cannot be told apart from a false returned by a failed write in
            // KvStorage.
            return false;
        }
        return KvStorage.putIfReady(field, newValue);
    }

    private static void discard(String field, Object newValue) {

    }

    public static boolean putAllIfReady(ContentValues values) {
        if (!isAccountReady()) {
            return false;
        }
        return KvStorage.putAllIfReady(values);
    }

    /*---------- 存储操作 End ----------*/

}
