package app.core.util.ui;

public class ToastUtil {
    public ToastUtil() {
    }
    public static void show(java.lang.String p0) {
    }
}
