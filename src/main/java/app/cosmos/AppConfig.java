package app.cosmos;

public class AppConfig {
    public AppConfig() {
    }
    public static Object setAppId(java.lang.Object p0) {
        return null;
    }
}
