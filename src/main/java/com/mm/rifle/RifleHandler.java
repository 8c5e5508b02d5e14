package com.mm.rifle;

import com.mm.rifle.exception.RifleExceptionHandler;

/**
 * Handles reported exceptions by writing a record file.
 */
public final class RifleHandler {
    private static final RifleHandler INSTANCE = new RifleHandler();

    private RifleHandler() {
    }

    public static RifleHandler get() {
        return INSTANCE;
    }

    public void handle(RifleExceptionHandler handler) {
        if (handler == null) {
            return;
        }
        CrashHelper.writeRecord(String.valueOf(handler.getException().getType()).toLowerCase(),
                handler.getOccurredThread(), handler.getThrowable());
    }
}
