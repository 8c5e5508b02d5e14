// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.core;

public class LogBootstrap {
    private static boolean mEnabled;
    public LogBootstrap() {
    }
    public static void init(android.content.Context context) {
    }
    public static void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
