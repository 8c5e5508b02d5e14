/*
 * Takes a latitude/longitude snapshot from LocationHelper when it is constructed and renders it as
 * JSON with "lat" and "lng" keys; MNImage creates one whenever a caller supplies no location.
 */
package com.dorviria.xscan.bean;

import androidx.annotation.Keep;

import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.utils.LocationHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MNLocation implements Serializable {
    private static final long serialVersionUID = 4L;
    public float latitude; // 纬度
    public float longitude; // 经度

    /**
     * Each construction reads the helper again, so each new instance holds the reading current at
     * that moment.
     */
    public MNLocation() {
        LocationHelper.LocationInfo locationInfo = LocationHelper.getInstance(MAppContext.getContext()).getLocation();
        this.latitude = locationInfo.latitude;
        this.longitude = locationInfo.longitude;
    }

    /**
     * Returns null for a null location.
     */
    public static JSONObject generateJson(MNLocation location) throws JSONException {
        if (location == null) {
            return null;
        }
        JSONObject locationJson = new JSONObject();
        locationJson.put("lat", location.latitude);
        locationJson.put("lng", location.longitude);
        return locationJson;
    }
}
