package com.talvetra.mmutil.app;

/**
 * Build environment of the app: debug when the application is debuggable.
 */
public class AppEnv {

    public static boolean isDebug = AppContextHolder.debuggable;
}
