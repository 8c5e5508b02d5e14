package app.callback;

public class NativeLogger {
    public NativeLogger() {
    }
    public static void log(int p0) {
    }
    public static Object log(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
}
