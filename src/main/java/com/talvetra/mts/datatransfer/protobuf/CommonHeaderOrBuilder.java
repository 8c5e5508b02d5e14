package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface CommonHeaderOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getDeviceId();

    ByteString getDeviceIdBytes();

    String getDevice();

    ByteString getDeviceBytes();

    String getBrand();

    ByteString getBrandBytes();

    String getCarrier();

    ByteString getCarrierBytes();

    String getAppName();

    ByteString getAppNameBytes();

    String getOs();

    ByteString getOsBytes();

    String getOsVer();

    ByteString getOsVerBytes();

}
