package com.talvetra.momosec;

public class DebugLog {
    private static String tag = "mmcrypto";
    private static boolean enabled;

    /**
     * Whether CryptoManager need to output debug log into log system
     * 
     * @return true if output, wheres false
     */
    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Turns debug output off; the argument is ignored.
     * 
     * @param enable ignored
     */
    public static void disable(boolean enable) {
        enabled = false;
    }

    /**
     * Every log method has an empty body, so nothing is written whatever enabled holds. enabled
     * starts false and only disable writes it.
     */
    public static void log(String info) {
    }

    public static void logInfo(String info) {
    }

    public static void logError(String error) {
    }

    public static void logException(Throwable e) {
    }

}
