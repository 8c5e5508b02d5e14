package app.net;

public class SslSupport {
    public SslSupport() {
    }
    public static java.lang.Object[] createSslComponents(java.io.InputStream p0) {
        return null;
    }
}
