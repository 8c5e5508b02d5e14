package com.talvetra.mmutil.task;

/**
 * Main-thread posting by tag (see {@link ThreadUtils}).
 */
public class MainThreadExecutor {

    public static void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }

    public static void postDelayed(Object tag, Runnable runnable, long delayMillis) {
        ThreadUtils.postDelayed(tag, runnable, delayMillis);
    }

    public static void cancelAll(Object tag) {
        ThreadUtils.cancelAll(tag);
    }

    public static void cancelAllRunnables(Object tag) {
        ThreadUtils.cancelAll(tag);
    }
}
