// Stand-in for the maker's media base library (not served): only the members this app calls.
package media.base.util.task;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(int type, Runnable task) {
        common.task.thread.executor.TaskExecutor.execute(type, task);
    }
}
