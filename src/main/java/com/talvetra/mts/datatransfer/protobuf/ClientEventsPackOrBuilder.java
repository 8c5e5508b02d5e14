package com.talvetra.mts.datatransfer.protobuf;

public interface ClientEventsPackOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {


}
