// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class DeviceUtils {
    public DeviceUtils() {
    }
    public static Object getDeviceInfo() {
        return null;
    }
}
