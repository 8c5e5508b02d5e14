package com.mm.rifle;

import android.content.Context;

import java.io.File;

/**
 * State of the collector, set by Rifle.init.
 */
public final class Global {
    public static volatile boolean isInitialized;
    public static String appId;
    public static Context context;
    public static String curProcessName;
    public static File crashHomeDir;
    public static boolean debuggable;
    public static UserStrategy strategy;
    public static final CommonInfo commonInfo = new CommonInfo();

    private Global() {
    }
}
