/*
 * Holds one event record: an optional header message plus at most one body chosen from seven body
 * types, and converts it to and from the protobuf wire format with the protobuf lite runtime. The
 * chosen body sits in the single slot payload_, and payloadCase_ records which of field numbers 2
 * through 8 it is, with 0 meaning no body. Every body setter, merger, clearer, writer and the
 * stream parser keep these two fields in step. Instances change only through private setters,
 * which the nested Builder reaches after copyOnWrite. Parsing, merging and parser lookup reach the
 * class through dynamicMethod, and a shared immutable DEFAULT_INSTANCE is the empty value, the
 * parse template and the seed of new builders.
 */
package com.talvetra.mts.datatransfer.protobuf;

public final class GenericEvent extends
    com.google.protobuf.GeneratedMessageLite<
        GenericEvent, GenericEvent.Builder> implements
    // @@protoc_insertion_point(message_implements:com.talvetra.mts.datatransfer.protobuf.GenericEvent)
    GenericEventOrBuilder {
  /**
   * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case of
   * dynamicMethod and the parse paths. A fresh instance has no header and payloadCase_ 0.
   */
  private GenericEvent() {
  }
  /**
   * Field number of the body currently in payload_, or 0 when none is set. Every read of payload_
   * checks this first, because the cast applied to payload_ depends on it.
   */
  private int payloadCase_ = 0;
  /**
   * One shared slot for whichever body is set, so setting one body replaces any other. It is null
   * after construction and after any clear.
   */
  private Object payload_;
  /**
   * Maps each field number of the body group to a constant. These numbers must stay equal to the
   * values stored in payloadCase_ and to the field numbers used in writeTo, getSerializedSize and
   * the parse tags.
   */
  public enum PayloadCase
      implements com.google.protobuf.Internal.EnumLite {
    LAUNCH_EVENT_BODY(2),
    PV_EVENT_BODY(3),
    SHOW_EVENT_BODY(4),
    CLICK_EVENT_BODY(5),
    PLAY_EVENT_BODY(6),
    PRODUCE_EVENT_BODY(7),
    TASK_EVENT_BODY(8),
    PAYLOAD_NOT_SET(0);
    private final int value;
    private PayloadCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PayloadCase valueOf(int value) {
      // Kept as an alias that returns exactly what forNumber returns, including null for unknown
      // numbers.
      return forNumber(value);
    }

    public static PayloadCase forNumber(int value) {
      // Returns null, not PAYLOAD_NOT_SET, for any number other than 0 and 2 to 8. For example,
      // forNumber(1) is null because 1 is the header field, which is not part of this group.
      switch (value) {
        case 2: return LAUNCH_EVENT_BODY;
        case 3: return PV_EVENT_BODY;
        case 4: return SHOW_EVENT_BODY;
        case 5: return CLICK_EVENT_BODY;
        case 6: return PLAY_EVENT_BODY;
        case 7: return PRODUCE_EVENT_BODY;
        case 8: return TASK_EVENT_BODY;
        case 0: return PAYLOAD_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public PayloadCase
  getPayloadCase() {
    // Translates the stored number through forNumber, so a payloadCase_ of 5 reads as
    // CLICK_EVENT_BODY and 0 reads as PAYLOAD_NOT_SET.
    return PayloadCase.forNumber(
        payloadCase_);
  }

  /**
   * Resets both halves of the group together. Resetting only payloadCase_ would leave the old body
   * referenced, although no getter could return it any more.
   */
  private void clearPayload() {
    payloadCase_ = 0;
    payload_ = null;
  }

  /**
   * Field 1 with the length-delimited wire type gives the stream tag 1 << 3 | 2 = 10, which
   * MERGE_FROM_STREAM handles.
   */
  public static final int HEADER_FIELD_NUMBER = 1;
  /**
   * Null means the header is absent. hasHeader, writeTo and getSerializedSize test for null rather
   * than comparing with the default instance.
   */
  private EventHeader header_;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  @Override
  public boolean hasHeader() {
    return header_ != null;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  @Override
  public EventHeader getHeader() {
    // Never returns null: an absent header reads as EventHeader's default instance, so callers
    // need hasHeader to tell an absent header from an empty one.
    return header_ == null ? EventHeader.getDefaultInstance() : header_;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  private void setHeader(EventHeader value) {
    // Rejects null before touching the field; a header is removed with clearHeader instead.
    if (value == null) {
      throw new NullPointerException();
    }
    header_ = value;
    
    }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  @SuppressWarnings("unused")
  private void setHeader(
      EventHeader.Builder builderForValue) {
    // Stores what the builder builds at this moment, so later calls on builderForValue do not
    // reach this message.
    header_ = builderForValue.build();
    
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  @SuppressWarnings("unused")
  private void mergeHeader(EventHeader value) {
    // Merges field by field only when a real header is already present; the check against the
    // default instance is by reference, not by equals. Otherwise the incoming header replaces the
    // field, for example when header_ is null or holds EventHeader.getDefaultInstance() itself.
    if (header_ != null &&
        header_ != EventHeader.getDefaultInstance()) {
      // The existing header is copied into a new builder and value is merged over it. buildPartial
      // keeps the result without an initialization check.
      header_ = 
        EventHeader.newBuilder(header_).mergeFrom(value).buildPartial();
    } else {
      header_ = value;
    }
    
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
   */
  private void clearHeader() {  header_ = null;
    
  }

  /**
   * Stream tag for this field is 2 << 3 | 2 = 18.
   */
  public static final int LAUNCH_EVENT_BODY_FIELD_NUMBER = 2;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
   */
  @Override
  public LaunchEventBody getLaunchEventBody() {
    // Returns the stored body only when the group holds field 2. When another body or none is set,
    // it returns the default instance instead of null, so the cast is never applied to a body of
    // another type.
    if (payloadCase_ == 2) {
       return (LaunchEventBody) payload_;
    }
    return LaunchEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
   */
  private void setLaunchEventBody(LaunchEventBody value) {
    // Null is refused before the group changes, so a failed call leaves payload_ and payloadCase_
    // as they were.
    if (value == null) {
      throw new NullPointerException();
    }
    // Assigning the slot and then the case replaces any other body in the group. For example, a
    // show body under case 4 is dropped and the case becomes 2.
    payload_ = value;
    payloadCase_ = 2;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
   */
  @SuppressWarnings("unused")
  private void setLaunchEventBody(
      LaunchEventBody.Builder builderForValue) {
    // build() runs before either field is assigned, so if the builder throws, the group is left
    // untouched.
    payload_ = builderForValue.build();
    payloadCase_ = 2;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
   */
  @SuppressWarnings("unused")
  private void mergeLaunchEventBody(LaunchEventBody value) {
    // Merges into the existing launch body only when field 2 is already the set member and is not
    // the shared default instance. If another member such as case 7 is set, that body is discarded
    // and value takes its place.
    if (payloadCase_ == 2 &&
        payload_ != LaunchEventBody.getDefaultInstance()) {
      // The current body is copied into a new builder, so the stored instance itself is not
      // modified while value is merged over the copy.
      payload_ = LaunchEventBody.newBuilder((LaunchEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    // Set in both branches because, in the replace branch, the case may still name a different
    // body.
    payloadCase_ = 2;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
   */
  private void clearLaunchEventBody() {
    // Clears only when field 2 is the set member, so a call while another body is set leaves that
    // body in place; with case 5 set, this does nothing.
    if (payloadCase_ == 2) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 3 << 3 | 2 = 26.
   */
  public static final int PV_EVENT_BODY_FIELD_NUMBER = 3;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
   */
  @Override
  public PVEventBody getPvEventBody() {
    // Any case other than 3, including 0, yields the default PV body.
    if (payloadCase_ == 3) {
       return (PVEventBody) payload_;
    }
    return PVEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
   */
  private void setPvEventBody(PVEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 3;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
   */
  @SuppressWarnings("unused")
  private void setPvEventBody(
      PVEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 3;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
   */
  @SuppressWarnings("unused")
  private void mergePvEventBody(PVEventBody value) {
    // Starting from case 0 or from another member, value is stored as it is and the case becomes
    // 3. Only an existing non-default PV body is merged with it.
    if (payloadCase_ == 3 &&
        payload_ != PVEventBody.getDefaultInstance()) {
      payload_ = PVEventBody.newBuilder((PVEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 3;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
   */
  private void clearPvEventBody() {
    // Guarded on 3 so it cannot wipe a body of another type.
    if (payloadCase_ == 3) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 4 << 3 | 2 = 34.
   */
  public static final int SHOW_EVENT_BODY_FIELD_NUMBER = 4;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
   */
  @Override
  public ShowEventBody getShowEventBody() {
    // Reads as the default show body unless case 4 is set.
    if (payloadCase_ == 4) {
       return (ShowEventBody) payload_;
    }
    return ShowEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
   */
  private void setShowEventBody(ShowEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 4;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
   */
  @SuppressWarnings("unused")
  private void setShowEventBody(
      ShowEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 4;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
   */
  @SuppressWarnings("unused")
  private void mergeShowEventBody(ShowEventBody value) {
    // If case 2 holds a launch body, that body is dropped: payload_ becomes value and the case
    // becomes 4.
    if (payloadCase_ == 4 &&
        payload_ != ShowEventBody.getDefaultInstance()) {
      payload_ = ShowEventBody.newBuilder((ShowEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 4;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
   */
  private void clearShowEventBody() {
    if (payloadCase_ == 4) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 5 << 3 | 2 = 42.
   */
  public static final int CLICK_EVENT_BODY_FIELD_NUMBER = 5;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
   */
  @Override
  public ClickEventBody getClickEventBody() {
    // Reads as the default click body unless case 5 is set.
    if (payloadCase_ == 5) {
       return (ClickEventBody) payload_;
    }
    return ClickEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
   */
  private void setClickEventBody(ClickEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 5;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
   */
  @SuppressWarnings("unused")
  private void setClickEventBody(
      ClickEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 5;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
   */
  @SuppressWarnings("unused")
  private void mergeClickEventBody(ClickEventBody value) {
    // Combines with an existing click body only under case 5; any other member is replaced.
    if (payloadCase_ == 5 &&
        payload_ != ClickEventBody.getDefaultInstance()) {
      payload_ = ClickEventBody.newBuilder((ClickEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 5;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
   */
  private void clearClickEventBody() {
    if (payloadCase_ == 5) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 6 << 3 | 2 = 50.
   */
  public static final int PLAY_EVENT_BODY_FIELD_NUMBER = 6;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
   */
  @Override
  public PlayEventBody getPlayEventBody() {
    // Reads as the default play body unless case 6 is set.
    if (payloadCase_ == 6) {
       return (PlayEventBody) payload_;
    }
    return PlayEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
   */
  private void setPlayEventBody(PlayEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 6;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
   */
  @SuppressWarnings("unused")
  private void setPlayEventBody(
      PlayEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 6;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
   */
  @SuppressWarnings("unused")
  private void mergePlayEventBody(PlayEventBody value) {
    if (payloadCase_ == 6 &&
        payload_ != PlayEventBody.getDefaultInstance()) {
      payload_ = PlayEventBody.newBuilder((PlayEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 6;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
   */
  private void clearPlayEventBody() {
    if (payloadCase_ == 6) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 7 << 3 | 2 = 58.
   */
  public static final int PRODUCE_EVENT_BODY_FIELD_NUMBER = 7;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
   */
  @Override
  public ProduceEventBody getProduceEventBody() {
    // Reads as the default produce body unless case 7 is set.
    if (payloadCase_ == 7) {
       return (ProduceEventBody) payload_;
    }
    return ProduceEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
   */
  private void setProduceEventBody(ProduceEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 7;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
   */
  @SuppressWarnings("unused")
  private void setProduceEventBody(
      ProduceEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 7;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
   */
  @SuppressWarnings("unused")
  private void mergeProduceEventBody(ProduceEventBody value) {
    if (payloadCase_ == 7 &&
        payload_ != ProduceEventBody.getDefaultInstance()) {
      payload_ = ProduceEventBody.newBuilder((ProduceEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 7;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
   */
  private void clearProduceEventBody() {
    if (payloadCase_ == 7) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  /**
   * Stream tag for this field is 8 << 3 | 2 = 66, the highest tag read in MERGE_FROM_STREAM.
   */
  public static final int TASK_EVENT_BODY_FIELD_NUMBER = 8;
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
   */
  @Override
  public TaskEventBody getTaskEventBody() {
    // Reads as the default task body unless case 8 is set.
    if (payloadCase_ == 8) {
       return (TaskEventBody) payload_;
    }
    return TaskEventBody.getDefaultInstance();
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
   */
  private void setTaskEventBody(TaskEventBody value) {
    if (value == null) {
      throw new NullPointerException();
    }
    payload_ = value;
    payloadCase_ = 8;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
   */
  @SuppressWarnings("unused")
  private void setTaskEventBody(
      TaskEventBody.Builder builderForValue) {
    payload_ = builderForValue.build();
    payloadCase_ = 8;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
   */
  @SuppressWarnings("unused")
  private void mergeTaskEventBody(TaskEventBody value) {
    if (payloadCase_ == 8 &&
        payload_ != TaskEventBody.getDefaultInstance()) {
      payload_ = TaskEventBody.newBuilder((TaskEventBody) payload_)
          .mergeFrom(value).buildPartial();
    } else {
      payload_ = value;
    }
    payloadCase_ = 8;
  }
  /**
   * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
   */
  private void clearTaskEventBody() {
    if (payloadCase_ == 8) {
      payloadCase_ = 0;
      payload_ = null;
    }
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Writes the header first and then the set body, in field-number order. Because payloadCase_
    // holds one number, at most one of the seven body branches below runs. An absent header writes
    // nothing, but a header equal to the default instance is still written, as an empty
    // submessage.
    if (header_ != null) {
      output.writeMessage(1, getHeader());
    }
    if (payloadCase_ == 2) {
      output.writeMessage(2, (LaunchEventBody) payload_);
    }
    if (payloadCase_ == 3) {
      output.writeMessage(3, (PVEventBody) payload_);
    }
    if (payloadCase_ == 4) {
      output.writeMessage(4, (ShowEventBody) payload_);
    }
    if (payloadCase_ == 5) {
      output.writeMessage(5, (ClickEventBody) payload_);
    }
    if (payloadCase_ == 6) {
      output.writeMessage(6, (PlayEventBody) payload_);
    }
    if (payloadCase_ == 7) {
      output.writeMessage(7, (ProduceEventBody) payload_);
    }
    if (payloadCase_ == 8) {
      output.writeMessage(8, (TaskEventBody) payload_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Returns the cached value from memoizedSerializedSize unless it is -1, which marks a size
    // that has not been computed yet.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Sums the same fields that writeTo writes, under the same conditions, so the total matches
    // the bytes writeTo produces. Each computeMessageSize counts the tag, the length prefix and
    // the nested message.
    size = 0;
    if (header_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getHeader());
    }
    if (payloadCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (LaunchEventBody) payload_);
    }
    if (payloadCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (PVEventBody) payload_);
    }
    if (payloadCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, (ShowEventBody) payload_);
    }
    if (payloadCase_ == 5) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, (ClickEventBody) payload_);
    }
    if (payloadCase_ == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, (PlayEventBody) payload_);
    }
    if (payloadCase_ == 7) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, (ProduceEventBody) payload_);
    }
    if (payloadCase_ == 8) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, (TaskEventBody) payload_);
    }
    // Caches the total so later calls, such as the length-prefix step of a delimited write, skip
    // the recomputation.
    memoizedSerializedSize = size;
    return size;
  }

  public static GenericEvent parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload gives DEFAULT_INSTANCE to the runtime as the template of the type to
    // read; the bytes then reach the MERGE_FROM_STREAM case of dynamicMethod.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GenericEvent parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The extension registry travels down to MERGE_FROM_STREAM as arg1, which passes it to every
    // nested readMessage.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GenericEvent parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GenericEvent parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GenericEvent parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads to the end of the stream, so the stream must carry only this one message.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GenericEvent parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GenericEvent parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Expects a varint byte count before the message and reads only that many bytes, so several
    // messages can follow one another on one stream. Returns null when the stream is already at
    // its end.
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GenericEvent parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GenericEvent parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // Reads from the current position of an existing CodedInputStream.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GenericEvent parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the default instance, so a new builder has no header and no body.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GenericEvent prototype) {
    // Merges the prototype's header and set body into a fresh builder; the prototype itself is not
    // changed.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.talvetra.mts.datatransfer.protobuf.GenericEvent}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        GenericEvent, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.talvetra.mts.datatransfer.protobuf.GenericEvent)
      GenericEventOrBuilder {
    // Construct using com.talvetra.mts.datatransfer.protobuf.GenericEvent.newBuilder()
    private Builder() {
      // The builder works on a message held in instance. Every mutator below calls copyOnWrite
      // first, so a message already returned by build() is not changed by later builder calls.
      super(DEFAULT_INSTANCE);
    }

    @Override
    public PayloadCase
        getPayloadCase() {
      // Reads straight from instance, so the answer reflects every builder call made so far.
      return instance.getPayloadCase();
    }

    public Builder clearPayload() {
      // copyOnWrite must come before the private call on instance; without it, the change would
      // also show in a message already returned by build().
      copyOnWrite();
      instance.clearPayload();
      return this;
    }


    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      // True whenever instance.header_ is non-null. After
      // setHeader(EventHeader.getDefaultInstance()), it is true even though getHeader looks empty.
      return instance.hasHeader();
    }/**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    @Override
    public EventHeader getHeader() {
      return instance.getHeader();
    }/**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    public Builder setHeader(EventHeader value) {
      // A null value throws NullPointerException from instance.setHeader after copyOnWrite has
      // run, which leaves the builder's content unchanged.
      copyOnWrite();
      instance.setHeader(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    public Builder setHeader(
        EventHeader.Builder builderForValue) {
      copyOnWrite();
      // The given builder is built at this point, and changes made to it afterwards are not seen
      // here.
      instance.setHeader(builderForValue);
      return this;
    }/**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    public Builder mergeHeader(EventHeader value) {
      copyOnWrite();
      // Follows the private mergeHeader rule: a field-wise merge into a present, non-default
      // header, otherwise a replacement.
      instance.mergeHeader(value);
      return this;
    }/**
     * <code>.com.talvetra.mts.datatransfer.protobuf.EventHeader header = 1;</code>
     */
    public Builder clearHeader() {  copyOnWrite();
      // Afterwards hasHeader is false and getHeader returns the default header.
      instance.clearHeader();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
     */
    @Override
    public LaunchEventBody getLaunchEventBody() {
      // Returns the default launch body whenever another member or none is set.
      return instance.getLaunchEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
     */
    public Builder setLaunchEventBody(LaunchEventBody value) {
      copyOnWrite();
      // Switches the group to field 2 and discards any other body the builder held.
      instance.setLaunchEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
     */
    public Builder setLaunchEventBody(
        LaunchEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setLaunchEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
     */
    public Builder mergeLaunchEventBody(LaunchEventBody value) {
      copyOnWrite();
      // Merges only into an existing launch body; any other set body is replaced by value.
      instance.mergeLaunchEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.LaunchEventBody launch_event_body = 2;</code>
     */
    public Builder clearLaunchEventBody() {  copyOnWrite();
      // Does nothing unless the launch body is the set member.
      instance.clearLaunchEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
     */
    @Override
    public PVEventBody getPvEventBody() {
      return instance.getPvEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
     */
    public Builder setPvEventBody(PVEventBody value) {
      copyOnWrite();
      // Switches the group to field 3 and discards any other body.
      instance.setPvEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
     */
    public Builder setPvEventBody(
        PVEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setPvEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
     */
    public Builder mergePvEventBody(PVEventBody value) {
      copyOnWrite();
      instance.mergePvEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PVEventBody pv_event_body = 3;</code>
     */
    public Builder clearPvEventBody() {  copyOnWrite();
      // Leaves a body of another type in place.
      instance.clearPvEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
     */
    @Override
    public ShowEventBody getShowEventBody() {
      return instance.getShowEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
     */
    public Builder setShowEventBody(ShowEventBody value) {
      copyOnWrite();
      // Switches the group to field 4 and discards any other body.
      instance.setShowEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
     */
    public Builder setShowEventBody(
        ShowEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setShowEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
     */
    public Builder mergeShowEventBody(ShowEventBody value) {
      copyOnWrite();
      instance.mergeShowEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ShowEventBody show_event_body = 4;</code>
     */
    public Builder clearShowEventBody() {  copyOnWrite();
      instance.clearShowEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
     */
    @Override
    public ClickEventBody getClickEventBody() {
      return instance.getClickEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
     */
    public Builder setClickEventBody(ClickEventBody value) {
      copyOnWrite();
      // Switches the group to field 5 and discards any other body.
      instance.setClickEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
     */
    public Builder setClickEventBody(
        ClickEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setClickEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
     */
    public Builder mergeClickEventBody(ClickEventBody value) {
      copyOnWrite();
      instance.mergeClickEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ClickEventBody click_event_body = 5;</code>
     */
    public Builder clearClickEventBody() {  copyOnWrite();
      instance.clearClickEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
     */
    @Override
    public PlayEventBody getPlayEventBody() {
      return instance.getPlayEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
     */
    public Builder setPlayEventBody(PlayEventBody value) {
      copyOnWrite();
      // Switches the group to field 6 and discards any other body.
      instance.setPlayEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
     */
    public Builder setPlayEventBody(
        PlayEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setPlayEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
     */
    public Builder mergePlayEventBody(PlayEventBody value) {
      copyOnWrite();
      instance.mergePlayEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.PlayEventBody play_event_body = 6;</code>
     */
    public Builder clearPlayEventBody() {  copyOnWrite();
      instance.clearPlayEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
     */
    @Override
    public ProduceEventBody getProduceEventBody() {
      return instance.getProduceEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
     */
    public Builder setProduceEventBody(ProduceEventBody value) {
      copyOnWrite();
      // Switches the group to field 7 and discards any other body.
      instance.setProduceEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
     */
    public Builder setProduceEventBody(
        ProduceEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setProduceEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
     */
    public Builder mergeProduceEventBody(ProduceEventBody value) {
      copyOnWrite();
      instance.mergeProduceEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.ProduceEventBody produce_event_body = 7;</code>
     */
    public Builder clearProduceEventBody() {  copyOnWrite();
      instance.clearProduceEventBody();
      return this;
    }

    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
     */
    @Override
    public TaskEventBody getTaskEventBody() {
      return instance.getTaskEventBody();
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
     */
    public Builder setTaskEventBody(TaskEventBody value) {
      copyOnWrite();
      // Switches the group to field 8 and discards any other body.
      instance.setTaskEventBody(value);
      return this;
      }
    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
     */
    public Builder setTaskEventBody(
        TaskEventBody.Builder builderForValue) {
      copyOnWrite();
      instance.setTaskEventBody(builderForValue);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
     */
    public Builder mergeTaskEventBody(TaskEventBody value) {
      copyOnWrite();
      instance.mergeTaskEventBody(value);
      return this;
    }    /**
     * <code>.com.talvetra.mts.datatransfer.protobuf.TaskEventBody task_event_body = 8;</code>
     */
    public Builder clearTaskEventBody() {  copyOnWrite();
      // Leaves a body of another type in place; with case 8 set, it returns the group to case 0.
      instance.clearTaskEventBody();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.talvetra.mts.datatransfer.protobuf.GenericEvent)
  }
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // One entry point the protobuf lite runtime calls for creation, checks, merging, parsing and
    // parser lookup, selected by method. arg0 and arg1 carry inputs specific to each case, and any
    // unlisted case throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GenericEvent();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value without examining the header or any body.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze: the message holds no repeated or map fields, only the header
        // reference and the body group.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message. The header is combined first, then the
        // body group according to which member the other message holds.
        Visitor visitor = (Visitor) arg0;
        GenericEvent other = (GenericEvent) arg1;
        header_ = visitor.visitMessage(header_, other.header_);
        // Each branch tells the visitor whether this message already holds the same member, so it
        // can merge the two bodies or take the other's. For example, if this holds case 3 and
        // other holds case 5, false is passed and payload_ becomes the other's click body.
        switch (other.getPayloadCase()) {
          case LAUNCH_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 2, this.payload_, other.payload_);
            break;
          }
          case PV_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 3, this.payload_, other.payload_);
            break;
          }
          case SHOW_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 4, this.payload_, other.payload_);
            break;
          }
          case CLICK_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 5, this.payload_, other.payload_);
            break;
          }
          case PLAY_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 6, this.payload_, other.payload_);
            break;
          }
          case PRODUCE_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 7, this.payload_, other.payload_);
            break;
          }
          case TASK_EVENT_BODY: {
            payload_ = visitor.visitOneofMessage(
                this.payloadCase_ == 8, this.payload_, other.payload_);
            break;
          }
          case PAYLOAD_NOT_SET: {
            // The other message has no body, and the visitor is told whether this one has one.
            visitor.visitOneofNotSet(this.payloadCase_ != 0);
            break;
          }
        }
        // Only a merge copies the case number, and only when the other message has a body, so
        // merging a message without a body keeps this message's current body and case.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
             .INSTANCE) {
          int otherCase = other.payloadCase_;
          if (otherCase != 0) {
            this.payloadCase_ = otherCase;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        // Reads tags until the end of input and fills this instance in place. arg0 is the input
        // stream and arg1 the extension registry.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is the field number shifted left by three, or-ed with the wire type. Every
            // field here is a message with wire type 2, so field 1 gives 10 and field 8 gives 66.
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped, so their fields are dropped. skipField returns false
                // for an end-group tag, which also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // A header that appears more than once is merged: the existing one goes into a
                // builder, the new one is read, and its fields are merged over the old.
                EventHeader.Builder subBuilder = null;
                if (header_ != null) {
                  subBuilder = header_.toBuilder();
                }
                header_ = input.readMessage(EventHeader.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(header_);
                  header_ = subBuilder.buildPartial();
                }

                break;
              }
              case 18: {
                LaunchEventBody.Builder subBuilder = null;
                // The new launch body is combined with the old one only if field 2 is already set;
                // a body of another field, such as 6, read earlier is simply replaced.
                if (payloadCase_ == 2) {
                  subBuilder = ((LaunchEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(LaunchEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LaunchEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                // The case is set only after the read, so if readMessage throws, neither payload_
                // nor payloadCase_ has changed for this field.
                payloadCase_ = 2;
                break;
              }
              case 26: {
                PVEventBody.Builder subBuilder = null;
                // With a PV body already read, the two are combined; otherwise the read body
                // stands alone.
                if (payloadCase_ == 3) {
                  subBuilder = ((PVEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(PVEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((PVEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                payloadCase_ = 3;
                break;
              }
              case 34: {
                ShowEventBody.Builder subBuilder = null;
                if (payloadCase_ == 4) {
                  subBuilder = ((ShowEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(ShowEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ShowEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                // The last body field in the stream decides the group: reading field 4 after field
                // 2 leaves only the show body.
                payloadCase_ = 4;
                break;
              }
              case 42: {
                ClickEventBody.Builder subBuilder = null;
                if (payloadCase_ == 5) {
                  subBuilder = ((ClickEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(ClickEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ClickEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                // A second click body in the same stream is merged into the first rather than
                // replacing it.
                payloadCase_ = 5;
                break;
              }
              case 50: {
                PlayEventBody.Builder subBuilder = null;
                if (payloadCase_ == 6) {
                  subBuilder = ((PlayEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(PlayEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((PlayEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                payloadCase_ = 6;
                break;
              }
              case 58: {
                ProduceEventBody.Builder subBuilder = null;
                if (payloadCase_ == 7) {
                  subBuilder = ((ProduceEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(ProduceEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ProduceEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                payloadCase_ = 7;
                break;
              }
              case 66: {
                TaskEventBody.Builder subBuilder = null;
                if (payloadCase_ == 8) {
                  subBuilder = ((TaskEventBody) payload_).toBuilder();
                }
                payload_ =
                    input.readMessage(TaskEventBody.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((TaskEventBody) payload_);
                  payload_ = subBuilder.buildPartial();
                }
                // As with every body field, the group now names 8 whatever it held before.
                payloadCase_ = 8;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so a parse error leaves as a
          // RuntimeException that wraps the protobuf exception. The partly filled instance is
          // attached as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are first turned into InvalidProtocolBufferException with the same
          // message text, so the wrapped cause has one type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A finished stream merge falls through to this case, because MERGE_FROM_STREAM has no
      // return of its own, and so also returns DEFAULT_INSTANCE. The parsed data lives in the
      // instance that was filled.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Creates the parser lazily with double-checked locking on the class; the second null
        // check stops two threads from each creating one.
        if (PARSER == null) {    synchronized (GenericEvent.class) {
            if (PARSER == null) {
              // The parser is tied to DEFAULT_INSTANCE, the template it reads messages against.
              PARSER = new DefaultInstanceBasedParser<GenericEvent>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any method value not handled above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.talvetra.mts.datatransfer.protobuf.GenericEvent)
  private static final GenericEvent DEFAULT_INSTANCE;
  static {
    // Built once at class load and frozen with makeImmutable before any caller can reach it, so
    // getters, builders and parsers can share it.
    DEFAULT_INSTANCE = new GenericEvent();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GenericEvent getDefaultInstance() {
    // Always the same object, which is why the merge methods can compare against default instances
    // by reference.
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile, so a thread that sees a non-null PARSER after the lazy creation in GET_PARSER also
   * sees a fully built parser.
   */
  private static volatile com.google.protobuf.Parser<GenericEvent> PARSER;

  public static com.google.protobuf.Parser<GenericEvent> parser() {
    // Obtains the parser through the default instance, which reaches the GET_PARSER case of
    // dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
