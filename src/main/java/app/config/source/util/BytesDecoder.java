package app.config.source.util;

public class BytesDecoder {
    public BytesDecoder() {
    }
    public static Object fromContext(java.lang.Object p0) {
        return null;
    }
}
