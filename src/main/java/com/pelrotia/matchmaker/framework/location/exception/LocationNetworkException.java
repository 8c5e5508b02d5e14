/*
 * Checked exception for network-related location failures, with an optional message; callers must
 * declare or catch it.
 */
package com.pelrotia.matchmaker.framework.location.exception;

public class LocationNetworkException extends Exception{

    private static final long serialVersionUID = 1L;

    public LocationNetworkException() {
    }

    public LocationNetworkException(String msg) {
        super(msg);
    }
}
