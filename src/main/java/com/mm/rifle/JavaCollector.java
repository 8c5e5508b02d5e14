package com.mm.rifle;

/**
 * Catches uncaught Java exceptions: the ThreadUtils callback records them, then the previous
 * handler runs unless the callback took over.
 */
public final class JavaCollector {
    private static volatile boolean installed;

    private JavaCollector() {
    }

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                boolean handled = false;
                ThreadUtils.UnCatchExceptionCallback callback = ThreadUtils.getUnCatchExceptionCallback();
                if (callback != null) {
                    try {
                        handled = callback.onCrash(e);
                    } catch (Throwable ignore) {
                    }
                }
                if (!handled && previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * Throws on purpose, to test the collector.
     */
    public static void javaCrash() {
        throw new RuntimeException("Rifle test java crash");
    }
}
