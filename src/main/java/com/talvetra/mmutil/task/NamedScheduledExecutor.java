package com.talvetra.mmutil.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled pool with a name, a maximum size and a keep-alive time. The scheduled pool keeps its
 * own delay queue, so the given work queue is not used.
 */
public class NamedScheduledExecutor extends ScheduledThreadPoolExecutor {

    private final String name;

    public NamedScheduledExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                  TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                  ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        this.name = name;
        setMaximumPoolSize(Math.max(1, maximumPoolSize));
        setKeepAliveTime(keepAliveTime, unit);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " " + super.toString();
    }
}
