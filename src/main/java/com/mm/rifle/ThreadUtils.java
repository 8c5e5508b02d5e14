package com.mm.rifle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The collector's worker thread and the hook told of uncaught exceptions.
 */
public final class ThreadUtils {
    /**
     * Returns true when the crash was fully handled and the default handler must not run.
     */
    public interface UnCatchExceptionCallback {
        boolean onCrash(Throwable e);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile UnCatchExceptionCallback callback;

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void setUnCatchExceptionCallback(UnCatchExceptionCallback cb) {
        callback = cb;
    }

    public static UnCatchExceptionCallback getUnCatchExceptionCallback() {
        return callback;
    }
}
