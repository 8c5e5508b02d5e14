package com.talvetra.mts.datatransfer.protobuf;

public interface GenericEventOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  GenericEvent.PayloadCase getPayloadCase();

  boolean hasHeader();

  EventHeader getHeader();

  LaunchEventBody getLaunchEventBody();

  PVEventBody getPvEventBody();

  ShowEventBody getShowEventBody();

  ClickEventBody getClickEventBody();

  PlayEventBody getPlayEventBody();

  ProduceEventBody getProduceEventBody();

  TaskEventBody getTaskEventBody();
}
