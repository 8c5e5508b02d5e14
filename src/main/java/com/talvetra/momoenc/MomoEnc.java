/*
 * Static entry point that holds the configuration provider and application context used by the
 * encryption classes. The provider defaults to KosiConfigFetcher until init replaces it.
 * getProvider and the setters are synchronized, but isEnabled reads the provider without the lock
 * and takes its answer from the provider's debug flag.
 */
package com.talvetra.momoenc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.momoenc.config.ConfigFetcher;
import com.talvetra.momoenc.config.KosiConfigFetcher;

/**
 * 加解密接口
 */
public class MomoEnc {
    public static final String TAG = "momoenc";

    @NonNull
    private static ConfigFetcher provider = new KosiConfigFetcher();
    public static Context context;

    public static synchronized ConfigFetcher getProvider() {
        return provider;
    }

    public static synchronized void setContext(Context ctx){
        context = ctx;
    }

    public static synchronized void init(Context c, @NonNull ConfigFetcher newFetcher) {
        context = c;
        provider = newFetcher;
    }

    /**
     * 判断加解密接口是否开启
     */
    public static boolean isEnabled() {
        return provider.isDebugEnabled();
    }

    /**
     * 日志输出
     */
    public static void logError(Throwable e) {
        MDLog.printErrStackTrace(TAG, e);
    }

}
