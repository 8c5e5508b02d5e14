// @gen
package app.media.beauty.log;

public class NativeLogger {
    public static Object enabled;
    private static int mLevel;
    public NativeLogger() {
    }
    public static void flush() {
    }
    public static void setLevel(int p0) {
        mLevel = p0;
    }
}
