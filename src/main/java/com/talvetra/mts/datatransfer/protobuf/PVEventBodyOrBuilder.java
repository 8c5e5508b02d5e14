package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface PVEventBodyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getPage();

  ByteString getPageBytes();

  int getTypeValue();

  PVType getType();

  long getDuration();

  long getIsBack();

  long getIsContainer();

  String getPageId();

  ByteString getPageIdBytes();
}
