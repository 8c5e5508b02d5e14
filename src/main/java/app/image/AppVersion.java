package app.image;

/**
 * The app version, as the image tools report it.
 */
public class AppVersion {
    public static String getVersion() {
        return app.version.AppVersion.VERSION_NAME;
    }
}
