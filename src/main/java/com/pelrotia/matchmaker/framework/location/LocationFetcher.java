package com.pelrotia.matchmaker.framework.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot location through the AMap client; the listener gets the single result (or the
 * failure, as a location with an error code) and the client is then released.
 */
public class LocationFetcher {

    public void requestLocation(AMapLocationListener listener, Context context) {
        if (listener == null || context == null) {
            return;
        }
        // Without the location permission AMap has no location to take: it answers only that (error 12), and only
        // once its GPS start has had 2.8 s (in a new process, 2.8 s after boot), so the failure is given at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AMapLocation denied = new AMapLocation("");
            denied.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            denied.setErrorInfo("缺少定位权限");
            listener.onLocationChanged(denied);
            return;
        }
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            try {
                listener.onLocationChanged(location);
            } finally {
                client.stopLocation();
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
