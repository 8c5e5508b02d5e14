package app.compressor;

public class UrlBuilder {
    public UrlBuilder() {
    }
    public static Object prepareFile(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
