// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog.core;

public class LogBootstrap {
    private static boolean mEnabled;
    public LogBootstrap() {
    }
    public static void init(android.content.Context p0) {
    }
    public static void setEnabled(boolean p0) {
        mEnabled = p0;
    }
}
