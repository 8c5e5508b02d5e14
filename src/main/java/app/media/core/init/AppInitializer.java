package app.media.core.init;

import android.app.Application;

/**
 * One-time setup of the media module: makes its cache folder.
 */
public class AppInitializer {
    private static volatile boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) return;
        java.io.File dir = new java.io.File(application.getCacheDir(), "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        initialized = true;
    }
}
