package com.dorviria.xscan.utils;

public class LocationHelper {
    public LocationHelper() {
    }
    public static com.dorviria.xscan.utils.LocationHelper.LocationInfo getInstance(android.content.Context p0) {
        return null;
    }
    public Object getLocation() {
        return null;
    }

    public static class LocationInfo {
        public float latitude;
        public float longitude;
        public LocationInfo() {
        }
        public Object getLocation() {
            return null;
        }
    }
}
