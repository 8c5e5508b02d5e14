// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec;

public class OsUtils {
    public OsUtils() {
    }
    public static boolean isWindows() {
        return false;
    }
    public static boolean maceSyncLoading() {
        return false;
    }
}
