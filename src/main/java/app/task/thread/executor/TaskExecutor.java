package app.task.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on background threads; the type picks the pool (1 = light, other = heavy work).
 */
public class TaskExecutor {
    private static final ExecutorService LIGHT = Executors.newCachedThreadPool(factory("task-light"));
    private static final ExecutorService HEAVY = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("task-heavy"));

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static void execute(int type, Runnable task) {
        (type == 1 ? LIGHT : HEAVY).execute(task);
    }
}
