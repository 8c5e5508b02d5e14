package com.mm.mmfile;

/**
 * MMFileFacade sends its log and logFormatted calls to the single sink it holds.
 */
public interface LogSink {

    /**
     * 写日志接口.
     *
     * @param tag  日志标签
     * @param info 日志具体内容
     */
    void log(String tag, String info);

    /**
     * 写日志接口.
     *
     * @param tag    日志标签
     * @param args   日志内容
     */
    void logFormatted(String tag, String... args);

}
