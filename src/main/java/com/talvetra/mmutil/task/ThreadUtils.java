package com.talvetra.mmutil.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main-thread posting by tag and the typed background pools.
 * Types: 1 inner, 2 right now, 3 right now (local), 4 message, 5 statistics.
 */
public class ThreadUtils {

    public static final int TYPE_INNER = 1;
    public static final int TYPE_RIGHT_NOW = 2;
    public static final int TYPE_RIGHT_NOW_LOCAL = 3;
    public static final int TYPE_MESSAGE = 4;
    public static final int TYPE_STATISTICS = 5;

    private static final int TYPE_COUNT = 6;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** Handler tokens are compared by identity, so every equal tag maps to one token object. */
    private static final ConcurrentHashMap<Object, Object> sTokens = new ConcurrentHashMap<>();
    private static final Object sDefaultToken = new Object();

    private static volatile ScheduledExecutorService[] sExecutors;
    private static int sIoCoreCount = 2;

    public static synchronized void initExecutors(int ioCoreCount) {
        sIoCoreCount = Math.max(1, ioCoreCount);
        if (sExecutors == null) {
            sExecutors = new ScheduledExecutorService[TYPE_COUNT];
        }
    }

    public static synchronized void releaseExecutors() {
        ScheduledExecutorService[] executors = sExecutors;
        sExecutors = null;
        if (executors != null) {
            for (ScheduledExecutorService e : executors) {
                if (e != null) {
                    e.shutdown();
                }
            }
        }
    }

    public static synchronized ScheduledExecutorService _getExecutor(int type) {
        if (sExecutors == null) {
            sExecutors = new ScheduledExecutorService[TYPE_COUNT];
        }
        int index = type > 0 && type < TYPE_COUNT ? type : TYPE_RIGHT_NOW;
        ScheduledExecutorService executor = sExecutors[index];
        if (executor == null || executor.isShutdown()) {
            int core = index == TYPE_INNER || index == TYPE_RIGHT_NOW ? sIoCoreCount : 1;
            ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(core, new PoolThreadFactory(index));
            pool.setKeepAliveTime(30, TimeUnit.SECONDS);
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
            sExecutors[index] = executor;
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        execute(TYPE_RIGHT_NOW, runnable);
    }

    public static void execute(int type, Runnable runnable) {
        _getExecutor(type).execute(runnable);
    }

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void post(Object tag, Runnable runnable) {
        postDelayed(tag, runnable, 0);
    }

    public static void postOnMainThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Object tag, Runnable runnable, long delayMillis) {
        sMainHandler.postAtTime(runnable, token(tag), SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    /** Runs now when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void removeCallbacks(Object tag, Runnable runnable) {
        sMainHandler.removeCallbacks(runnable, token(tag));
    }

    public static void cancel(Object tag) {
        cancelAll(tag);
    }

    public static void cancelByTag(Object tag) {
        cancelAll(tag);
    }

    public static void cancelAllRunnables(Object tag) {
        cancelAll(tag);
    }

    /** Drops every runnable still waiting under the tag. */
    public static void cancelAll(Object tag) {
        if (tag == null) {
            return;
        }
        Object token = sTokens.remove(tag);
        if (token != null) {
            sMainHandler.removeCallbacksAndMessages(token);
        }
    }

    private static Object token(Object tag) {
        if (tag == null) {
            return sDefaultToken;
        }
        Object token = sTokens.get(tag);
        if (token == null) {
            Object created = new Object();
            token = sTokens.putIfAbsent(tag, created);
            if (token == null) {
                token = created;
            }
        }
        return token;
    }

    private static class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger(1);
        private final int type;

        PoolThreadFactory(int type) {
            this.type = type;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MMThread-" + type + " #" + count.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    }
}
