// Stand-in for the maker's common task library (not served), under the package name one caller uses:
// the same background execution as common.task.thread.executor.TaskExecutor.
package common.utils.thread.task;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(int type, Runnable task) {
        common.task.thread.executor.TaskExecutor.execute(type, task);
    }
}
