package com.talvetra.mmutil.thread;

import com.talvetra.mmutil.task.ErrorHandlers;

/**
 * Tagged background tasks (see {@link ErrorHandlers}).
 */
public class TaskExecutor {

    public abstract static class Task<Params, Progress, Result> extends ErrorHandlers.Task<Params, Progress, Result> {

        @SafeVarargs
        public Task(Params... params) {
            super(params);
        }
    }
}
