// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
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
