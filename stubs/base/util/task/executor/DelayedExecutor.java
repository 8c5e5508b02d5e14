// Stand-in for the maker's base utility library (not served): only the members this app calls.
// Runs tasks on the main thread after a delay; tasks are grouped by tag so a tag can be cancelled.
package base.util.task.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class DelayedExecutor {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private DelayedExecutor() {
    }

    public static void postDelayed(Object tag, Runnable task, long delayMillis) {
        sHandler.postAtTime(task, tag, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    public static void cancel(Object tag) {
        if (tag != null) sHandler.removeCallbacksAndMessages(tag);
    }
}
