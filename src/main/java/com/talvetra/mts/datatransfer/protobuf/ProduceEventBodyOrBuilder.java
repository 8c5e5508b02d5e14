package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface ProduceEventBodyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getAction();

  ByteString getActionBytes();

  int getType();

  String getPid();

  ByteString getPidBytes();
}
