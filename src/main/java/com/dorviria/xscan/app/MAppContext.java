package com.dorviria.xscan.app;

public class MAppContext {
    public MAppContext() {
    }
    public static android.content.Context getContext() {
        return null;
    }
    public static boolean getCurrentProcessName() {
        return false;
    }
    public static Object getMainProcessName() {
        return null;
    }
    public static void init(android.content.Context p0) {
    }
}
