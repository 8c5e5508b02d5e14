package talvetra.com.mklibrary.core.monitor.log;

import android.util.Log;

/**
 * An error caught in a page or bridge, kept in the kit log with its stack.
 */
public class CrashLog {
    public final String message;
    public final String stack;
    public final long time = System.currentTimeMillis();

    public CrashLog(String message, Throwable throwable) {
        this.message = message;
        this.stack = throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    @Override
    public String toString() {
        return "[" + time + "][CR]" + message + (stack.isEmpty() ? "" : "\n" + stack);
    }
}
