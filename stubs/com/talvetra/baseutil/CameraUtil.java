// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class CameraUtil {
    public CameraUtil() {
    }
    public static int getCameraId(android.app.Activity activity) {
        return 0;
    }
}
