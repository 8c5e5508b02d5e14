/*
 * A standard ThreadPoolExecutor that also carries a fixed name, returned by getName. The name
 * changes no pool behaviour and is not given to the threads, which the supplied factory names.
 */
package com.dorviria.xscan.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 带名称的线程池
 */

public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    private String name;

    public NamedThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
