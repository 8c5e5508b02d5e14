package com.talvetra.mmutil.task;

/**
 * Runs a runnable on one of the typed pools of {@link ThreadUtils}.
 */
public class ThreadHelper {

    public static void execute(int type, Runnable runnable) {
        ThreadUtils.execute(type, runnable);
    }
}
