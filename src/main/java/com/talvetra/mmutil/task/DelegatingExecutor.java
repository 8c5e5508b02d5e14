package com.talvetra.mmutil.task;

import java.util.concurrent.Executor;

/**
 * Executor that hands every command to the wrapped one (the coroutine dispatcher is built on it).
 */
public class DelegatingExecutor implements Executor {

    private final Executor delegate;

    public DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
