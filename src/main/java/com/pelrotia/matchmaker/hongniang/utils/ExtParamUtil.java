package com.pelrotia.matchmaker.hongniang.utils;

import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.net.ApiHelper;

import java.util.Map;

/**
 * Adds the client description every "ext" parameter map of a gift / greeting request carries.
 */
public class ExtParamUtil {

    public static void appendCommonParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        params.put("osType", "android");
        params.put("deviceId", ApiHelper.device_id);
        if (!params.containsKey("channelKey")) {
            params.put("channelKey", ApiHelper.channel_key);
        }
        params.put("innerVersion", "" + AppUtils.getKitId());
        params.put("clientTime", String.valueOf(System.currentTimeMillis()));
    }

    public static void addCommonParams(Map<String, Object> params) {
        appendCommonParams(params);
    }

    public static void appendExtParams(Map<String, Object> params) {
        appendCommonParams(params);
    }
}
