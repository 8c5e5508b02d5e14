package com.pelrotia.matchmaker.framework.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot location through the AMap client; the listener gets the single result (or the
 * failure, as a location with an error code) and the client is then released.
 */
public class LocationClient {

    public void requestLocation(AMapLocationListener listener, Context context) {
        if (listener == null || context == null) {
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
