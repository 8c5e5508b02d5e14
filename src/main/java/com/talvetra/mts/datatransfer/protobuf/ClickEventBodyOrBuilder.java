package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface ClickEventBodyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getPage();

  ByteString getPageBytes();

  String getAction();

  ByteString getActionBytes();

  String getLogid();

  ByteString getLogidBytes();
}
