package com.talvetra.mmutil;

/**
 * Whether the device has a connected network.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }
}
