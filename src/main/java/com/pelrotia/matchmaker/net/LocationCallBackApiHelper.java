package com.pelrotia.matchmaker.net;

/**
 * Told when ApiHelper has a location to send with requests (or gave up waiting for one).
 */
public interface LocationCallBackApiHelper {
    void onLocationListner();
}
