package app.cosmos;

public class AppVersion {
    public AppVersion() {
    }
    public static Object getVersionCode(android.content.Context p0) {
        return null;
    }
    public static Object getVersionName(android.content.Context p0) {
        return null;
    }
}
