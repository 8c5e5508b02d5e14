package app.task.thread.executor;

public class TaskExecutor {
    public TaskExecutor() {
    }
    public static Object execute(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
