// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.baseutil;

public class CameraUtil {
    public CameraUtil() {
    }
    public static int getCameraId(android.app.Activity p0) {
        return 0;
    }
}
