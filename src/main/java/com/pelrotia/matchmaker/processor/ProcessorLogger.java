/*
 * Sends processor messages to the compiler's Messager, adding a fixed prefix to every kind except
 * note. getInstance must run before any static log method, because it stores the Messager in the
 * static field that info, warn, error and note all read.
 */
package com.pelrotia.matchmaker.processor;

import javax.annotation.processing.Messager;
import javax.tools.Diagnostic;

/**
 * annotation processor 的log打印
 */

public class ProcessorLogger {
    private static final String LOG_PREFIX = "---------- MatchMaker processor ";
    private static volatile ProcessorLogger instance = null;
    private static Messager messager;

    private ProcessorLogger() {
    }

    private ProcessorLogger(Messager msger) {
        messager = msger;
    }

    /**
     * Only the first call creates the instance and stores its Messager; later calls return that
     * instance and ignore their argument.
     */
    public static ProcessorLogger getInstance(Messager messager) {
        if (instance == null) {
            synchronized (ProcessorLogger.class) {
                instance = new ProcessorLogger(messager);
            }
        }
        return instance;
    }

    /** 常规Log */
    public static void info(String content) {
        messager.printMessage(Diagnostic.Kind.NOTE, LOG_PREFIX + content);
    }

    /**
     * 【注意】由Message输出的是输出一些必须让人看到的error才使用，其他都用上面info
     */
    public static void error(String error) {
        // An ERROR-kind message makes the compilation fail.
        messager.printMessage(Diagnostic.Kind.ERROR, LOG_PREFIX + error);
    }

    public static void warn(String warn) {
        messager.printMessage(Diagnostic.Kind.WARNING, LOG_PREFIX + warn);
    }

    public static void note(String note) {
        messager.printMessage(Diagnostic.Kind.NOTE, note);
    }

}
