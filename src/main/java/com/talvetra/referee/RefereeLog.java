/*
 * Logging entry points for the referee classes. Each message method first checks the static
 * debugEnabled flag, so with the default of false a call costs only that test.
 */
package com.talvetra.referee;

public class RefereeLog {
    private static final String TAG = "h";
    /**
     * False by default; setDebugEnabled is package-private, so only classes in
     * com.talvetra.referee can turn it on.
     */
    private static boolean debugEnabled=false;
    public static void logError(String msg) {
        if(debugEnabled) {
            String line = "referee----" + msg;
        }
    }

    public static void logWarning(String msg){
        if(debugEnabled) {
            String line = "referee----" + msg;
        }
    }

    public static void logVerbose(String msg) {
        if(debugEnabled) {
            String line = "referee----" + msg;
        }
    }

    public static void logException(Throwable ex) {
    }

    static void setDebugEnabled(boolean pDebugEnabled) {
        debugEnabled = pDebugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
