package com.galravan.photon.im.message;

import com.google.protobuf.Internal;

/**
 * Coordinate system of a GeoLocation; WGS84 is the proto3 default (0) and is not written.
 */
public enum CoordinateSystem implements Internal.EnumLite {
    WGS84(0);

    private final int value;

    CoordinateSystem(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }

    public static CoordinateSystem forNumber(int value) {
        return value == 0 ? WGS84 : null;
    }
}
