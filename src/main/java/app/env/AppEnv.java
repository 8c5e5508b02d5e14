/*
 * Process-wide static state set by init: the application context, a Handler and the debug flag,
 * plus a foreground flag set separately.
 */
package app.env;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class AppEnv {
    /**
     * Stays true until init passes another value.
     */
    public static boolean debugMode = true;

    static Context appContext;
    static Handler mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Must run before getMainHandler, which returns null until then. new Handler() binds to the
     * calling thread's Looper, so init belongs on a thread that has one.
     */
    public static void init(Application app, boolean debug){
        appContext = app;
        mainHandler = new Handler();

        debugMode = debug;
    }

    private static boolean foreground;

    public static boolean getForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        AppEnv.foreground = foreground;
    }


}
