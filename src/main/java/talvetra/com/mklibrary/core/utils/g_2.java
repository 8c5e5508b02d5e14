package talvetra.com.mklibrary.core.utils;

/**
 * Short log calls: a debug, b warning.
 */
public final class g_2 {
    private g_2() {
    }

    public static void a(String tag, String msg) {
        DebugLog.log(tag, msg);
    }

    public static void b(String tag, String msg) {
        DebugLog.error(tag, msg);
    }
}
