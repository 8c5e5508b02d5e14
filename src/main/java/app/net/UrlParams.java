package app.net;

public class UrlParams {
    public UrlParams() {
    }
    public static Object appendParams(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object appendParams(java.lang.String p0) {
        return null;
    }
}
