/*
 * Checked exception whose toString adds each stack frame as an indented "at" line after the class
 * and message.
 */
package com.talvetra.momo.android.view.util;

/**
 * 记录堆栈异常
 */
public class TraceException extends Exception {
    public TraceException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(super.toString());
        for(StackTraceElement el : getStackTrace()){
            result.append("\n\tat ");
            result.append(el);
        }
        return result.toString();
    }
}
