// Stand-in for the maker's common task library (not served): only the members this app calls.
// execute(type, task) runs the task on a background pool; type picks the pool (0/1 = single, others = shared).
package common.task.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(r -> daemon(r, "task-single"));
    private static final ExecutorService SHARED = Executors.newCachedThreadPool(r -> daemon(r, "task-shared"));

    private TaskExecutor() {
    }

    public static void execute(int type, Runnable task) {
        if (task == null) return;
        (type <= 1 ? SINGLE : SHARED).execute(task);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
