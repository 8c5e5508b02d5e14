package com.talvetra.mmutil.task;

import app.rx.scheduler.WorkExecutor;

/**
 * Work executor over the {@link ThreadUtils} pool of one type, looked up on every command.
 */
public class TypedWorkExecutor implements WorkExecutor {

    private final int type;

    public TypedWorkExecutor(int type) {
        this.type = type;
    }

    @Override
    public void execute(Runnable command) {
        ExecutorsKtKt.getExecutor(type).execute(command);
    }
}
