/*
 * Runs tasks on its own thread pool of maximum-priority named threads. Because the queue has no
 * bound, tasks wait once five threads are busy, so the pool never grows past five threads. The
 * ten-second keep-alive then never applies.
 */
package app.task.impl;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.log.Log4Android;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.task.NamedThread;
import app.task.TaskExecutor;

public class IsolatedTaskExecutor implements TaskExecutor {

    private final ThreadPoolExecutor threadPool;

    public IsolatedTaskExecutor() {
        threadPool = new ThreadPoolExecutor(5, 10, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new IsolatedThreadFactory());
    }

    @Override
    public void execute(@NonNull Runnable command) {
        threadPool.execute(command);
    }

    private static class IsolatedThreadFactory implements ThreadFactory {

        /**
         * This counter is static, so thread numbers keep rising across all instances of the
         * executor.
         */
        private static final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            String threadName = "MomoRxIsolatedTask" + " #" + threadCounter.getAndIncrement();
            Log4Android.getInstance().log("IsolatedThreadFactory -> newThread : " + threadName);
            NamedThread thread = new NamedThread(r, threadName);
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    }

}
