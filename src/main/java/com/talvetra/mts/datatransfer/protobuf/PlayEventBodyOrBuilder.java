package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;

public interface PlayEventBodyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getType();

  float getDuration();

  String getVideoId();

  ByteString getVideoIdBytes();

  String getVideoTitle();

  ByteString getVideoTitleBytes();
}
