/*
 * A static entry point for callers. Most business operations look the label up in
 * BusinessRegistry, resolve the strategy's write config to an MMFile through MMFile.getInstance,
 * and act on that instance. An unknown label makes flush, close and expiry calls return silently
 * and getFile return null. Registration must happen before these calls can find anything. Global
 * operations go to FileManager or MMFile directly, and plain logging goes to a fixed LogSink.
 */
package com.mm.mmfile;

import android.content.Context;

import com.mm.mmfile.core.MMLogInfo;

/**
 * 日志功能门面类，代理繁杂使用方法定义.
 *
 */
@SuppressWarnings("unused")
public class MMFileFacade {

    /**
     * Fixed at class load; no setter is shown, so every log and logFormatted call goes to this
     * sink.
     */
    private static LogSink sink = new DefaultLogSink();

    /**
     * 立刻 flush 一个业务日志.
     *
     * @param business 业务名
     */
    public static void flushBusiness(String business) {
        BusinessStrategy businessStrategy = BusinessRegistry.findBusiness(business);
        if (businessStrategy == null)
            return;
        // Null is possible here, so the call is guarded.
        MMFile mmFile = MMFile.getInstance(businessStrategy.getWriteConfig());
        if (mmFile != null) {
            mmFile.flush();
        }
    }

    /**
     * 立刻 flush 所有日志.
     */
    public static void flushAll() {
        FileManager.getInstance().flushAll();
    }

    /**
     * 不存在相应业务时返回 null.
     */
    @Nullable2
    public static MMFileHandle getFile(String business) {
        BusinessStrategy strategy = BusinessRegistry.findBusiness(business);
        if (strategy == null) {
            return null;
        }
        // The MMFile instance is handed out through the MMFileHandle interface.
        return MMFile.getInstance(strategy.getWriteConfig());
    }

    public static void registerBusiness(BusinessStrategy... businesses) {
        // Throws a RuntimeException if any label is already mapped; strategies processed before
        // that point stay registered.
        BusinessRegistry.register(businesses);
    }

    public static boolean hasBusiness(String business) {
        return BusinessRegistry.containsBusiness(business);
    }

    public static void closeBusiness(String business) {
        BusinessStrategy businessStrategy = BusinessRegistry.findBusiness(business);
        if (businessStrategy == null)
            return;
        MMFile mmFile = MMFile.getInstance(businessStrategy.getWriteConfig());
        if (mmFile != null) {
            // Calls stop, not close, on the instance.
            mmFile.stop();
        }
    }

    /**
     * 支持动态开启调试日志.
     */
    public static void setDebugMode(boolean debugMode) {
        MMFile.setDebug(debugMode);
    }

    /**
     * 设置 Lib 库加载器.
     */
    public static void setLibraryLoader(NativeLibraryLoader libLoader) {
        MMFile.setLibraryLoader(libLoader);
    }

    /**
     * 设置初始化，启用指定功能.
     *
     * @param options 功能选项
     */
    public static void initialize(Context context, String... options) {
        FileInitializer.init(context, options);
    }

    /**
     * 设置业务数据过期时长.
     *
     * @param business 业务
     * @param interval 时长
     */
    public static void setBusinessExpiry(String business, long interval) {
        BusinessStrategy businessStrategy = BusinessRegistry.findBusiness(business);
        if (businessStrategy == null)
            return;
        // Keyed by the strategy's upload config instance, matching the identity lookup used in
        // BusinessRegistry.
        FileManager.getInstance().setInterval(businessStrategy.getUploadConfig(), interval);
    }

    /**
     * 写入业务日志.
     *
     * @param businessStrategy 业务策略
     * @param info             业务日志
     */
    public static void writeBusinessInfo(BusinessStrategy businessStrategy, MMLogInfo info) {
        // A null info is ignored. businessStrategy must be non-null because it is dereferenced
        // directly.
        if (info == null)
            return;
        MMFile.writeLogInfo(businessStrategy.getWriteConfig(), info);
    }


    /**
     * 输出日志.
     *
     * @param tag  日志 tag
     * @param info 日志内容
     */
    public static void log(String tag, String info) {
        sink.log(tag, info);
    }

    /**
     * 输出日志.
     *
     * @param tag    日志 tag
     * @param args   输出内容
     */
    public static void logFormatted(String tag, String... args) {
        sink.logFormatted(tag, args);
    }

}
