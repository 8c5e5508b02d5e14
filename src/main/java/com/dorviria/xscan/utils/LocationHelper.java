package com.dorviria.xscan.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known device position for the scan reports; 0/0 when none is known or it may not be read.
 */
public class LocationHelper {
    private static volatile LocationHelper instance;
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public LocationInfo getLocation() {
        LocationInfo info = new LocationInfo();
        if (context == null) {
            return info;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            }
            if (last != null) {
                info.latitude = (float) last.getLatitude();
                info.longitude = (float) last.getLongitude();
            }
        } catch (SecurityException ignored) {
            // No location permission: the position stays 0/0.
        }
        return info;
    }

    public static class LocationInfo {
        public float latitude;
        public float longitude;
    }
}
