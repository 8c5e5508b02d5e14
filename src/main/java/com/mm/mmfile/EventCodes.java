package com.mm.mmfile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件事件代码.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventCodes {

    /**
     * 默认事件，什么都不做.
     */
    int EVENT_NONE = 0;

    /**
     * 文件写开始事件.
     */
    int EVENT_START = 1;

    /**
     * 文件写指令事件.
     */
    int EVENT_WRITE = 2;

    /**
     * 文件 flush 事件.
     */
    int EVENT_FLUSH = 3;

    /**
     * 文件清理事件.
     */
    int EVENT_CLEAR = 4;

    /**
     * 文件关闭事件.
     */
    int EVENT_CLOSE = 5;

    /**
     * 文件修剪事件.
     */
    int EVENT_TRIMMED = 6;
}
