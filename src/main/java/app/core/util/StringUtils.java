package app.core.util;

public class StringUtils {
    public StringUtils() {
    }
    public static boolean isNotEmpty(java.lang.String p0) {
        return false;
    }
}
