/*
 * Debug logging helpers whose log call joins its arguments only while the static flag set by
 * setDebugEnabled is on.
 */
package com.talvetra.mncertification;

public class DebugLog {
    private static boolean debugEnabled = false;
    public static final String TAG = "lc_mn_certification";
    /**
     * A null array gives "null "; otherwise each argument, with null shown as "null", is followed
     * by a space, so ("a", null) becomes "a null ".
     */
    private static String join(String ...args) {
        StringBuilder sb = new StringBuilder();
        if (args == null) {
            return "null ";
        }

        for (String arg : args) {
            sb.append(arg == null? "null":arg.toString()).append(" ");
        }
        return sb.toString();
    }

    public static void log(String ...args) {
        if (debugEnabled) {
            String tag = join(args);
        }
    }

    public static void logWithPrefix(String prefix, String msg) {
        String tag = TAG + " "+ prefix;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
