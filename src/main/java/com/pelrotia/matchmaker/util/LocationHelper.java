package com.pelrotia.matchmaker.util;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;

/**
 * Gets a fresh location and reports it to the server, which answers with the city it lies in.
 */
public class LocationHelper {

    /** Implement either method; the answer is null when the location could not be had. */
    public interface LocationCallback {
        default void onLocationResult(@Nullable LocationResponse response) {
            onLocation(response);
        }

        default void onLocation(@Nullable LocationResponse response) {
        }
    }

    public static void request(int mode, Activity activity, LocationCallback callback) {
        requestLocation(mode, activity, callback);
    }

    /** mode is kept for the callers' bookkeeping; every request asks for one fresh fix. */
    @SuppressWarnings("CheckResult")
    public static void requestLocation(int mode, Activity activity, LocationCallback callback) {
        boolean permitted = LocationPermissionHelper.getInstance().isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        ApiHelper.getInstance().setLocation(() -> {
            if (ApiHelper.getApiService() == null) {
                if (callback != null) callback.onLocationResult(null);
                return;
            }
            ApiHelper.getApiService().locationUpdate(permitted ? 1 : 0)
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        if (callback != null) callback.onLocationResult(response);
                    }, throwable -> {
                        if (callback != null) callback.onLocationResult(null);
                    });
        });
    }
}
