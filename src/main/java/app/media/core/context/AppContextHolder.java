package app.media.core.context;

import android.app.Application;
import android.content.Context;

/**
 * The application the media module was initialised with.
 */
public class AppContextHolder {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
