package app.media.beauty.log;

/**
 * Level and switch of the media engine's log. The JVM build has no native engine, so there is no
 * buffered native log to flush.
 */
public class NativeLogger {
    public static volatile boolean enabled;
    private static volatile int level;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void flush() {
    }
}
