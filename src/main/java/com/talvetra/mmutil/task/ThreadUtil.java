package com.talvetra.mmutil.task;

/**
 * Runs a tagged task on one of the typed pools.
 */
public class ThreadUtil {

    public static void execute(int type, Object tag, ErrorHandlers.BaseTask<?, ?, ?> task) {
        ErrorHandlers.execute(type, tag, task);
    }
}
