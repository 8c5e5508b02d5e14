/*
 * Owns lazily created, process-wide thread pools selected by a TYPE_ constant. execute creates the
 * pool for a type on first use under the class lock and submits the task. Each pool has a fixed
 * thread count and an unbounded queue, so extra tasks wait rather than being rejected. getExecutor
 * exposes only the inner, net and local pools; the shutdown methods stop those three and clear
 * their fields, so the next execute builds a new pool. The two message pools are never shut down
 * here.
 */
package com.dorviria.xscan.utils;

import android.text.TextUtils;

import com.dorviria.xscan.app.MAppContext;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static String defaultName = "momo";

    private static NamedThreadPoolExecutor innerExecutor;

    private static NamedThreadPoolExecutor localExecutor;

    private static NamedThreadPoolExecutor netExecutor;

    private static NamedThreadPoolExecutor messageExecutor;

    private static NamedThreadPoolExecutor backgroundMessageExecutor;

    private static final int INNER_POOL_SIZE = 2;

    private static final int MAIN_NET_POOL_SIZE = 10;

    private static final int LOCAL_POOL_SIZE = 3;

    private static final int MESSAGE_POOL_SIZE = 1;

    public static final int TYPE_INNER = 1;

    public static final int TYPE_NET = 2;

    public static final int TYPE_LOCAL = 3;

    public static final int TYPE_MESSAGE = 4;

    public static final int TYPE_MESSAGE_BACKGROUND = 5;

    private static void runOn(NamedThreadPoolExecutor executor, Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 执行一个任务
     *
     * @param type     线程池类型
     * @param runnable 任务
     */
    public static synchronized void execute(int type, Runnable runnable) {
        // An unknown type falls to the default branch, so its runnable is dropped without running
        // or any error.
        switch (type) {
            case TYPE_INNER:
                if (innerExecutor == null) {
                    // Core and maximum sizes are equal and keep-alive is 0, so threads are added
                    // as tasks arrive up to INNER_POOL_SIZE and then stay.
                    innerExecutor = new NamedThreadPoolExecutor("inner", INNER_POOL_SIZE, INNER_POOL_SIZE, 0L,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                }
                runOn(innerExecutor, runnable);
                break;
            case TYPE_NET:
                if (netExecutor == null) {
                    // The net pool has 10 threads in the main process and 10 / 2 = 5 in any other
                    // process; the choice is fixed when the pool is first created.
                    if (TextUtils.equals(MAppContext.getCurrentProcessName(), MAppContext.getMainProcessName())) {
                        netExecutor = new NamedThreadPoolExecutor("main net", MAIN_NET_POOL_SIZE, MAIN_NET_POOL_SIZE, 0L,
                                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                    } else {
                        netExecutor = new NamedThreadPoolExecutor("other net", MAIN_NET_POOL_SIZE / 2, MAIN_NET_POOL_SIZE / 2, 0L,
                                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                    }

                }
                runOn(netExecutor, runnable);
                break;
            case TYPE_LOCAL:
                if (localExecutor == null) {
                    localExecutor = new NamedThreadPoolExecutor("local", LOCAL_POOL_SIZE, LOCAL_POOL_SIZE, 0L,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                }
                runOn(localExecutor, runnable);
                break;
            case TYPE_MESSAGE:
                if (messageExecutor == null) {
                    // With one thread, message tasks run one at a time in submission order; the
                    // background message pool below is a separate single-thread queue.
                    messageExecutor = new NamedThreadPoolExecutor("message", MESSAGE_POOL_SIZE * 1, MESSAGE_POOL_SIZE * 1, 0L,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                }
                runOn(messageExecutor, runnable);
                break;
            case TYPE_MESSAGE_BACKGROUND:
                if (backgroundMessageExecutor == null) {
                    backgroundMessageExecutor = new NamedThreadPoolExecutor("message", MESSAGE_POOL_SIZE * 1, MESSAGE_POOL_SIZE * 1, 0L,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(type));
                }
                runOn(backgroundMessageExecutor, runnable);
                break;
            default:
                break;
        }
    }

    /**
     * 获取线程池
     *
     * @param type 线程池类型
     * @return 对应的线程池, 未创建或类型不支持时为null
     */
    public static ThreadPoolExecutor getExecutor(int type) {
        // Returns null for a pool not yet created by execute or cleared by a shutdown, and for
        // both message types.
        switch (type) {
            case TYPE_INNER:
                return innerExecutor;
            case TYPE_NET:
                return netExecutor;
            case TYPE_LOCAL:
                return localExecutor;
            default:
                return null;
        }
    }

    /**
     * 释放inner线程池的线程
     */
    private static void shutdownInner() {
        if (innerExecutor != null) {
            try {
                // shutdown stops new submissions, then shutdownNow drops queued tasks and
                // interrupts running ones; the finally nulls the field even if either call throws.
                innerExecutor.shutdown();
                innerExecutor.shutdownNow();
            } catch (Exception e) {
            } finally {
                innerExecutor = null;
            }
        }
    }

    /**
     * 释放local线程池的线程
     */
    private static void shutdownLocal() {
        if (localExecutor != null) {
            try {
                localExecutor.shutdown();
                localExecutor.shutdownNow();
            } catch (Exception e) {
            } finally {
                localExecutor = null;
            }
        }
    }

    /**
     * 释放net线程池的线程
     */
    private static void shutdownNet() {
        if (netExecutor != null) {
            try {
                netExecutor.shutdown();
                netExecutor.shutdownNow();
            } catch (Exception e) {
            } finally {
                netExecutor = null;
            }
        }
    }

    /**
     * 释放某个线程池的线程
     *
     * @param type 线程池类型
     */
    public static void shutdownByType(int type) {
        switch (type) {
            case TYPE_INNER:
                shutdownInner();
                break;
            case TYPE_NET:
                shutdownNet();
                break;
            case TYPE_LOCAL:
                shutdownLocal();
                break;
            default:
                break;
        }
    }

    /**
     * 释放inner、net、local线程池的线程
     */
    public static void shutdownAll() {
        shutdownInner();
        shutdownNet();
        shutdownLocal();
    }

    public static void warmUp() {

    }

    public static void releaseResources() {

    }

    /**
     * The value passed in is the pool type, not a thread priority: net and local threads get
     * MAX_PRIORITY and the others MIN_PRIORITY.
     */
    private static class PriorityThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        private int priority;
        public PriorityThreadFactory(int prio) {
            this.priority = prio;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Each factory counts from 1, so threads in different pools can share the same name.
            String name = "MomoAsyncTask #" + threadCounter.getAndIncrement();
            Thread t = new Thread(r, name);
            switch (priority) {
                case TYPE_NET:
                case TYPE_LOCAL:
                    t.setPriority(Thread.MAX_PRIORITY);
                    break;
                default:
                    t.setPriority(Thread.MIN_PRIORITY);
            }
            return t;
        }
    }

}
