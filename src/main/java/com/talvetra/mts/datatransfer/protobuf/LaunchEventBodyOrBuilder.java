package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface LaunchEventBodyOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getType();

    ByteString getTypeBytes();

    String getReason();

    ByteString getReasonBytes();

    String getDetail();

    ByteString getDetailBytes();

}
