package com.mm.rifle.exception;

/**
 * One reported exception with the thread it occurred on and the thread that reported it.
 */
public class RifleExceptionHandler {
    private final Thread occurredThread;
    private final Thread happenedThread;
    private final RifleException exception;
    private final Throwable throwable;

    public RifleExceptionHandler(Thread occurredThread, Thread happenedThread, RifleException exception, Throwable throwable) {
        this.occurredThread = occurredThread;
        this.happenedThread = happenedThread;
        this.exception = exception;
        this.throwable = throwable;
    }

    public Thread getOccurredThread() {
        return occurredThread;
    }

    public Thread getHappenedThread() {
        return happenedThread;
    }

    public RifleException getException() {
        return exception;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
