/*
 * Shared static thread pool for effect work, sized to the processor count plus one with an
 * unbounded queue. Idle threads, core ones included, end after 60 ms. All threads carry the same
 * name.
 */
package com.talvetra.velib.thread;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EffectExecutor {

    private static ThreadPoolExecutor executor;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are equal, and the queue is unbounded, so extra tasks wait rather
        // than start new threads.
        executor = new ThreadPoolExecutor(cpuCount + 1, cpuCount + 1,
                60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "effect_proxy_thread");
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Behaves exactly like execute: the task is queued, not run on the calling thread.
     */
    public static void executeNow(Runnable command) {
        executor.execute(command);
    }

    /**
     * The Future's get returns null on success and wraps any exception the task throws.
     */
    public static Future submit(Runnable task) {
        return executor.submit(task);
    }
}
