package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface TaskEventBodyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getAction();

  ByteString getActionBytes();

  String getType();

  ByteString getTypeBytes();

  String getStatus();

  ByteString getStatusBytes();

  String getPage();

  ByteString getPageBytes();
}
