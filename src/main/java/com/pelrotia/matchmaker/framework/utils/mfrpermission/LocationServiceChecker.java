/*
 * Reports whether location services are usable: true when the GPS, network or passive provider is
 * enabled, or when no LocationManager can be obtained at all; false when none is enabled or a
 * provider query throws.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.location.LocationManager;

class LocationServiceChecker extends BasePermission {

    @Override
    public boolean check(Context context) {
        LocationManager loc = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (loc != null) {
            try {
                boolean gps = loc.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = loc.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean passive = loc.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

                if (gps || network || passive) {
                    return true;
                }
            } catch (Exception ignore) {
                return false;
            }
            return false;
        } else {
            // A missing LocationManager is not treated as blocking, so the caller sees true and no
            // prompt follows.
            return true;
        }
    }
}
