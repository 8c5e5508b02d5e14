package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import java.util.Map;

public interface EventHeaderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getEventName();

  com.google.protobuf.ByteString getEventNameBytes();

  java.lang.String getSessionId();

  com.google.protobuf.ByteString getSessionIdBytes();

  java.lang.String getUserId();

  com.google.protobuf.ByteString getUserIdBytes();

  int getNetValue();

  com.talvetra.mts.datatransfer.protobuf.NetType getNet();

  java.lang.String getChannel();

  com.google.protobuf.ByteString getChannelBytes();

  java.lang.String getAppVer();

  com.google.protobuf.ByteString getAppVerBytes();

  int getAppVn();

  long getLogTime();

  java.lang.String getEventType();

  com.google.protobuf.ByteString getEventTypeBytes();

  float getLng();

  float getLat();

  java.lang.String getAbGroup();

  com.google.protobuf.ByteString getAbGroupBytes();

  int getArgsCount();

  boolean containsArgs(
      java.lang.String key);

  java.util.Map<java.lang.String, java.lang.String> getArgs();

  java.util.Map<java.lang.String, java.lang.String> getArgsMap();

  java.lang.String getArgsOrDefault(
      java.lang.String key,
      java.lang.String defaultValue);

  java.lang.String getArgsOrThrow(
      java.lang.String key);

  java.lang.String getRequireId();

  com.google.protobuf.ByteString getRequireIdBytes();
}
