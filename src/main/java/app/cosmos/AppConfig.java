package app.cosmos;

/**
 * The app id the media SDK was initialised with.
 */
public class AppConfig {
    private static volatile String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
