// @gen
package app.image;

public class DisplayUtil {
    public DisplayUtil() {
    }
    public static Object dpToPx(java.lang.Object p0) {
        return null;
    }
    public static int getScreenHeight() {
        return 0;
    }
    public static int getScreenWidth() {
        return 0;
    }
}
