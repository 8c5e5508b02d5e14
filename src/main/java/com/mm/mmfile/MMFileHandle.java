package com.mm.mmfile;

import com.mm.mmfile.core.MMLogInfo;

/**
 * Write handle for one business; MMFileFacade.getFile returns it.
 */
public interface MMFileHandle {

    /**
     * 写日志.
     *
     * @param tag  日志标签
     * @param logs 日志
     */
    void write(String tag, String... logs);

    /**
     * 清空内存缓存.
     */
    void clearCache();

    /**
     * 关闭业务所有日志.
     */
    void close();

    /**
     * 设置调试开关.
     */
    void setDebugEnabled(boolean debugEnabled);

    /**
     * 停止业务日志写.
     */
    void stop();

    /**
     * 写日志.
     *
     * @param info 日志信息
     */
    void writeInfo(MMLogInfo info);

    /**
     * flush 日志.
     */
    void flush();

}
