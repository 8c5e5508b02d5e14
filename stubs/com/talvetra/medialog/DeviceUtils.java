// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class DeviceUtils {
    public DeviceUtils() {
    }
    public static String getDeviceInfo() {
        return null;
    }
}
