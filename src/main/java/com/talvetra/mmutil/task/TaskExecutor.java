package com.talvetra.mmutil.task;

/**
 * Tagged background tasks (see {@link ErrorHandlers}).
 */
public class TaskExecutor {

    public static void execute(Object tag, ErrorHandlers.BaseTask<?, ?, ?> task) {
        ErrorHandlers.execute(tag, task);
    }

    public static void executeTask(int type, Object tag, ErrorHandlers.BaseTask<?, ?, ?> task) {
        ErrorHandlers.execute(type, tag, task);
    }

    public static void cancelByTag(Object tag) {
        ErrorHandlers.cancelAll(tag);
    }

    public abstract static class Task<Params, Progress, Result> extends ErrorHandlers.Task<Params, Progress, Result> {

        @SafeVarargs
        public Task(Params... params) {
            super(params);
        }
    }

    /** A task that a loading dialog cancels when the user dismisses it. */
    public abstract static class LoadTask<Params, Progress, Result> extends ErrorHandlers.Task<Params, Progress, Result> {

        @SafeVarargs
        public LoadTask(Params... params) {
            super(params);
        }
    }
}
