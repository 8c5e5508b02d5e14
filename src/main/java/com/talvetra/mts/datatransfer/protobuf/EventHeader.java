/*
 * Holds one event header as a protocol buffers lite message with fourteen fields: eight strings, a
 * network enum kept as its raw number, an int32, an int64, two floats and a string-to-string map.
 * Public getters read the fields, but every setter on the message itself is private, so values
 * change only through the nested Builder. The Builder copies its working instance before each edit
 * and then forwards the call to the matching private setter. writeTo and getSerializedSize walk
 * the fields in field-number order and skip scalars that hold their default value. dynamicMethod
 * is the single entry point the library calls to create, merge, parse and freeze instances, and a
 * frozen shared default instance backs the clear methods, the builders and every parser.
 */
package com.talvetra.mts.datatransfer.protobuf;

/**
 * The lite base class supplies memoizedSerializedSize, makeImmutable, toBuilder and the static
 * parse helpers used below, and it reaches this class's own logic only through dynamicMethod.
 */
public  final class EventHeader extends
    com.google.protobuf.GeneratedMessageLite<
        EventHeader, EventHeader.Builder> implements
    EventHeaderOrBuilder {
  /**
   * String fields start as "" and never as null, because writeTo, getSerializedSize and the VISIT
   * case call isEmpty on them. Numeric fields take Java's zero defaults, and args_ gets the shared
   * empty map where it is declared. Instances come only from the static block and from
   * NEW_MUTABLE_INSTANCE.
   */
  private EventHeader() {
    eventName_ = "";
    sessionId_ = "";
    userId_ = "";
    channel_ = "";
    appVer_ = "";
    eventType_ = "";
    abGroup_ = "";
    requireId_ = "";
  }
  private int bitField0_;
  /**
   * Each field number feeds both the write calls and the parse tags, where tag = (number << 3) |
   * wire type; for this string field that gives (1 << 3) | 2 = 10, which is the case label in
   * MERGE_FROM_STREAM.
   */
  public static final int EVENT_NAME_FIELD_NUMBER = 1;
  /**
   * Never null; "" means unset, and an unset value is not written to the wire.
   */
  private java.lang.String eventName_;
  /**
   * <code>string event_name = 1;</code>
   */
  public java.lang.String getEventName() {
    return eventName_;
  }
  /**
   * <code>string event_name = 1;</code>
   */
  public com.google.protobuf.ByteString
      getEventNameBytes() {
    // Encodes the string to UTF-8 again on every call and does not cache the result, so callers
    // that need the bytes repeatedly should keep the returned ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(eventName_);
  }
  /**
   * <code>string event_name = 1;</code>
   */
  private void setEventName(
      java.lang.String value) {
    // Null is rejected because the serializer and the merge code call isEmpty on the stored value.
    // An empty string is accepted and then behaves like a cleared field, since writeTo skips "".
    if (value == null) {
    throw new NullPointerException();
  }

    eventName_ = value;
  }
  /**
   * <code>string event_name = 1;</code>
   */
  private void clearEventName() {

    // Takes "" from the frozen default instance, which the static block has built before any
    // instance can exist.
    eventName_ = getDefaultInstance().getEventName();
  }
  /**
   * <code>string event_name = 1;</code>
   */
  private void setEventNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected before conversion, so toStringUtf8 never stores replacement
  // characters. This keeps the same rule as parsing, which reads strings with
  // readStringRequireUtf8.
  checkByteStringIsUtf8(value);

    eventName_ = value.toStringUtf8();
  }

  public static final int SESSION_ID_FIELD_NUMBER = 2;
  /**
   * Same contract as eventName_: never null, "" when unset, and set only by the private setters,
   * by parsing or by a merge.
   */
  private java.lang.String sessionId_;
  /**
   * <code>string session_id = 2;</code>
   */
  public java.lang.String getSessionId() {
    return sessionId_;
  }
  /**
   * <code>string session_id = 2;</code>
   */
  public com.google.protobuf.ByteString
      getSessionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
  }
  /**
   * <code>string session_id = 2;</code>
   */
  private void setSessionId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    sessionId_ = value;
  }
  /**
   * <code>string session_id = 2;</code>
   */
  private void clearSessionId() {

    // Resetting to the default's value rather than to null keeps the isEmpty checks in writeTo and
    // VISIT working.
    sessionId_ = getDefaultInstance().getSessionId();
  }
  /**
   * <code>string session_id = 2;</code>
   */
  private void setSessionIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // A ByteString that passes this check decodes to a string whose UTF-8 form is byte-for-byte the
  // input, so getSessionIdBytes returns equal bytes afterwards.
  checkByteStringIsUtf8(value);

    sessionId_ = value.toStringUtf8();
  }

  public static final int USER_ID_FIELD_NUMBER = 3;
  private java.lang.String userId_;
  /**
   * <code>string user_id = 3;</code>
   */
  public java.lang.String getUserId() {
    return userId_;
  }
  /**
   * <code>string user_id = 3;</code>
   */
  public com.google.protobuf.ByteString
      getUserIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userId_);
  }
  /**
   * <code>string user_id = 3;</code>
   */
  private void setUserId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    userId_ = value;
  }
  /**
   * <code>string user_id = 3;</code>
   */
  private void clearUserId() {

    userId_ = getDefaultInstance().getUserId();
  }
  /**
   * <code>string user_id = 3;</code>
   */
  private void setUserIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    userId_ = value.toStringUtf8();
  }

  public static final int NET_FIELD_NUMBER = 4;
  /**
   * Holds the wire number and not the enum constant, so a number that NetType does not define
   * still survives a parse followed by re-serialization unchanged.
   */
  private int net_;
  /**
   * <code>NetType net = 4;</code>
   */
  public int getNetValue() {
    return net_;
  }
  /**
   * <code>NetType net = 4;</code>
   */
  public com.talvetra.mts.datatransfer.protobuf.NetType getNet() {
    // forNumber yields null for a number that NetType does not define, and that case is reported
    // as UNRECOGNIZED. getNetValue still returns the stored number.
    com.talvetra.mts.datatransfer.protobuf.NetType result = com.talvetra.mts.datatransfer.protobuf.NetType.forNumber(net_);
    return result == null ? com.talvetra.mts.datatransfer.protobuf.NetType.UNRECOGNIZED : result;
  }
  /**
   * <code>NetType net = 4;</code>
   */
  private void setNetValue(int value) {
    // Stores any int without checking it against NetType; this is the path that keeps undefined
    // numbers.
    net_ = value;
  }
  /**
   * <code>NetType net = 4;</code>
   */
  private void setNet(com.talvetra.mts.datatransfer.protobuf.NetType value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    // Only the enum's number is kept, so getNet later rebuilds the constant through forNumber.
    net_ = value.getNumber();
  }
  /**
   * <code>NetType net = 4;</code>
   */
  private void clearNet() {
    
    // Clears to the raw number 0.
    net_ = 0;
  }

  public static final int CHANNEL_FIELD_NUMBER = 5;
  private java.lang.String channel_;
  /**
   * <code>string channel = 5;</code>
   */
  public java.lang.String getChannel() {
    return channel_;
  }
  /**
   * <code>string channel = 5;</code>
   */
  public com.google.protobuf.ByteString
      getChannelBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(channel_);
  }
  /**
   * <code>string channel = 5;</code>
   */
  private void setChannel(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    channel_ = value;
  }
  /**
   * <code>string channel = 5;</code>
   */
  private void clearChannel() {

    channel_ = getDefaultInstance().getChannel();
  }
  /**
   * <code>string channel = 5;</code>
   */
  private void setChannelBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    channel_ = value.toStringUtf8();
  }

  public static final int APP_VER_FIELD_NUMBER = 6;
  private java.lang.String appVer_;
  /**
   * <code>string app_ver = 6;</code>
   */
  public java.lang.String getAppVer() {
    return appVer_;
  }
  /**
   * <code>string app_ver = 6;</code>
   */
  public com.google.protobuf.ByteString
      getAppVerBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(appVer_);
  }
  /**
   * <code>string app_ver = 6;</code>
   */
  private void setAppVer(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    appVer_ = value;
  }
  /**
   * <code>string app_ver = 6;</code>
   */
  private void clearAppVer() {

    appVer_ = getDefaultInstance().getAppVer();
  }
  /**
   * <code>string app_ver = 6;</code>
   */
  private void setAppVerBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    appVer_ = value.toStringUtf8();
  }

  public static final int APP_VN_FIELD_NUMBER = 7;
  /**
   * An int32 goes on the wire as a varint, so a negative value such as -1 is sign-extended to ten
   * bytes: computeInt32Size(7, -1) = 1 tag byte + 10 = 11.
   */
  private int appVn_;
  /**
   * <code>int32 app_vn = 7;</code>
   */
  public int getAppVn() {
    return appVn_;
  }
  /**
   * <code>int32 app_vn = 7;</code>
   */
  private void setAppVn(int value) {
    
    appVn_ = value;
  }
  /**
   * <code>int32 app_vn = 7;</code>
   */
  private void clearAppVn() {
    
    // Zero is the value writeTo treats as absent, so after clearing, a reader cannot tell this
    // field from one that was never set.
    appVn_ = 0;
  }

  public static final int LOG_TIME_FIELD_NUMBER = 8;
  /**
   * Written as a plain varint; 0 is skipped on output, so an unset time and a time of 0 look the
   * same to a reader.
   */
  private long logTime_;
  /**
   * <code>int64 log_time = 8;</code>
   */
  public long getLogTime() {
    return logTime_;
  }
  /**
   * <code>int64 log_time = 8;</code>
   */
  private void setLogTime(long value) {
    
    logTime_ = value;
  }
  /**
   * <code>int64 log_time = 8;</code>
   */
  private void clearLogTime() {
    
    logTime_ = 0L;
  }

  public static final int EVENT_TYPE_FIELD_NUMBER = 9;
  private java.lang.String eventType_;
  /**
   * <code>string event_type = 9;</code>
   */
  public java.lang.String getEventType() {
    return eventType_;
  }
  /**
   * <code>string event_type = 9;</code>
   */
  public com.google.protobuf.ByteString
      getEventTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(eventType_);
  }
  /**
   * <code>string event_type = 9;</code>
   */
  private void setEventType(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    eventType_ = value;
  }
  /**
   * <code>string event_type = 9;</code>
   */
  private void clearEventType() {

    eventType_ = getDefaultInstance().getEventType();
  }
  /**
   * <code>string event_type = 9;</code>
   */
  private void setEventTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    eventType_ = value.toStringUtf8();
  }

  public static final int LNG_FIELD_NUMBER = 10;
  /**
   * Sent as fixed 4 bytes with wire type 5, which gives tag (10 << 3) | 5 = 85, so
   * computeFloatSize(10, x) is always 1 + 4 = 5.
   */
  private float lng_;
  /**
   * <code>float lng = 10;</code>
   */
  public float getLng() {
    return lng_;
  }
  /**
   * <code>float lng = 10;</code>
   */
  private void setLng(float value) {
    
    lng_ = value;
  }
  /**
   * <code>float lng = 10;</code>
   */
  private void clearLng() {
    
    // 0F is the value writeTo skips. -0.0F compares equal to 0F, so it is not written either and
    // reads back as 0F.
    lng_ = 0F;
  }

  public static final int LAT_FIELD_NUMBER = 11;
  private float lat_;
  /**
   * <code>float lat = 11;</code>
   */
  public float getLat() {
    return lat_;
  }
  /**
   * <code>float lat = 11;</code>
   */
  private void setLat(float value) {
    
    lat_ = value;
  }
  /**
   * <code>float lat = 11;</code>
   */
  private void clearLat() {
    
    lat_ = 0F;
  }

  public static final int AB_GROUP_FIELD_NUMBER = 12;
  private java.lang.String abGroup_;
  /**
   * <code>string ab_group = 12;</code>
   */
  public java.lang.String getAbGroup() {
    return abGroup_;
  }
  /**
   * <code>string ab_group = 12;</code>
   */
  public com.google.protobuf.ByteString
      getAbGroupBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(abGroup_);
  }
  /**
   * <code>string ab_group = 12;</code>
   */
  private void setAbGroup(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    abGroup_ = value;
  }
  /**
   * <code>string ab_group = 12;</code>
   */
  private void clearAbGroup() {

    abGroup_ = getDefaultInstance().getAbGroup();
  }
  /**
   * <code>string ab_group = 12;</code>
   */
  private void setAbGroupBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    abGroup_ = value.toStringUtf8();
  }

  public static final int ARGS_FIELD_NUMBER = 13;
  /**
   * Keeping the entry prototype in a nested holder means it is created on first access to the
   * holder, not when this class loads. Its key and value are strings with "" as defaults, and each
   * map entry travels as a nested message under field 13.
   */
  private static final class ArgsEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> argsEntry =
            com.google.protobuf.MapEntryLite.newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }

  /**
   * Starts as the library's shared empty map, which must never be edited in place; every write
   * goes through internalGetMutableArgs, which copies it first.
   */
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> args_ =
      com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetArgs() {
    return args_;
  }
  /**
   * Copies on the first write after the map was frozen, whether it is the shared empty map or a
   * map frozen by MAKE_IMMUTABLE. Later writes edit the copy in place. The Builder calls
   * copyOnWrite before reaching this, so the copy belongs to the builder's own instance.
   */
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableArgs() {
    if (!args_.isMutable()) {
      args_ = args_.mutableCopy();
    }
    return args_;
  }

  /**
   * Counts distinct keys only; if the same key is parsed twice, it still counts once.
   */
  public int getArgsCount() {
    return internalGetArgs().size();
  }
  /**
   * <code>map&lt;string, string&gt; args = 13;</code>
   */

  public boolean containsArgs(
      java.lang.String key) {
    // A null key is rejected with NullPointerException rather than answered with false.
    if (key == null) { throw new NullPointerException(); }
    return internalGetArgs().containsKey(key);
  }
  /**
   * Use {@link #getArgsMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getArgs() {
    return getArgsMap();
  }
  /**
   * <code>map&lt;string, string&gt; args = 13;</code>
   */

  public java.util.Map<java.lang.String, java.lang.String> getArgsMap() {
    // Returns a read-only view over the live map, so callers cannot change entries through it.
    return java.util.Collections.unmodifiableMap(
        internalGetArgs());
  }
  /**
   * <code>map&lt;string, string&gt; args = 13;</code>
   */

  public java.lang.String getArgsOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetArgs();
    // Map values cannot be null because putArgs rejects them, so containsKey cleanly separates an
    // absent key, which returns defaultValue, from a present one, which returns its value even
    // when that value is "".
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; args = 13;</code>
   */

  public java.lang.String getArgsOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException(); }
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetArgs();
    if (!map.containsKey(key)) {
      // An absent key raises IllegalArgumentException with no message, not NullPointerException
      // and not a null result.
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * Private, so only the Builder reaches it, and only after copyOnWrite has given the builder its
   * own instance.
   */
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableArgsMap() {
    return internalGetMutableArgs();
  }
  public static final int REQUIRE_ID_FIELD_NUMBER = 14;
  /**
   * Field 14 is declared after the map, and both writeTo and getSerializedSize emit it after the
   * map entries, keeping output in field-number order.
   */
  private java.lang.String requireId_;
  /**
   * <code>string require_id = 14;</code>
   */
  public java.lang.String getRequireId() {
    return requireId_;
  }
  /**
   * <code>string require_id = 14;</code>
   */
  public com.google.protobuf.ByteString
      getRequireIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(requireId_);
  }
  /**
   * <code>string require_id = 14;</code>
   */
  private void setRequireId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    requireId_ = value;
  }
  /**
   * <code>string require_id = 14;</code>
   */
  private void clearRequireId() {

    // Like the other string clears, this restores "" so the field drops out of serialization.
    requireId_ = getDefaultInstance().getRequireId();
  }
  /**
   * <code>string require_id = 14;</code>
   */
  private void setRequireIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 rule as the other string bytes setters, so parsing and building hold one standard.
  checkByteStringIsUtf8(value);

    requireId_ = value.toStringUtf8();
  }

  /**
   * Emits fields in ascending number order and omits each scalar equal to its default. The library
   * sizes the output buffer from getSerializedSize first, so any field added or skipped here needs
   * the same change there.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (!eventName_.isEmpty()) {
      output.writeString(1, getEventName());
    }
    if (!sessionId_.isEmpty()) {
      output.writeString(2, getSessionId());
    }
    if (!userId_.isEmpty()) {
      output.writeString(3, getUserId());
    }
    // Compared against NO_NET's number, so a message whose net is NO_NET carries no field 4 at
    // all.
    if (net_ != com.talvetra.mts.datatransfer.protobuf.NetType.NO_NET.getNumber()) {
      output.writeEnum(4, net_);
    }
    if (!channel_.isEmpty()) {
      output.writeString(5, getChannel());
    }
    if (!appVer_.isEmpty()) {
      output.writeString(6, getAppVer());
    }
    if (appVn_ != 0) {
      output.writeInt32(7, appVn_);
    }
    if (logTime_ != 0L) {
      output.writeInt64(8, logTime_);
    }
    if (!eventType_.isEmpty()) {
      output.writeString(9, getEventType());
    }
    // NaN is not equal to 0F, so a NaN coordinate is written; -0.0F equals 0F and is not written.
    if (lng_ != 0F) {
      output.writeFloat(10, lng_);
    }
    if (lat_ != 0F) {
      output.writeFloat(11, lat_);
    }
    if (!abGroup_.isEmpty()) {
      output.writeString(12, getAbGroup());
    }
    // Writes one nested entry per map element, each under tag 13, in the map's iteration order. An
    // empty map writes nothing.
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetArgs().entrySet()) {
      ArgsEntryHolder.argsEntry.serializeTo(
          output, 13, entry.getKey(), entry.getValue());
    }
    if (!requireId_.isEmpty()) {
      output.writeString(14, getRequireId());
    }
  }

  public int getSerializedSize() {
    // The size is cached in the base class, where -1 means not yet computed. No setter resets the
    // cache, so it relies on the message no longer changing after it is first sized.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!eventName_.isEmpty()) {
      // Worked example: an event name of "abc" adds 1 tag byte + 1 length byte + 3 bytes = 5.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getEventName());
    }
    if (!sessionId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getSessionId());
    }
    if (!userId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getUserId());
    }
    if (net_ != com.talvetra.mts.datatransfer.protobuf.NetType.NO_NET.getNumber()) {
      // An enum costs its tag plus a varint of its raw number, so undefined numbers are sized just
      // like defined ones.
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(4, net_);
    }
    if (!channel_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getChannel());
    }
    if (!appVer_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getAppVer());
    }
    if (appVn_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, appVn_);
    }
    if (logTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, logTime_);
    }
    if (!eventType_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getEventType());
    }
    if (lng_ != 0F) {
      size += com.google.protobuf.CodedOutputStream
        .computeFloatSize(10, lng_);
    }
    if (lat_ != 0F) {
      size += com.google.protobuf.CodedOutputStream
        .computeFloatSize(11, lat_);
    }
    if (!abGroup_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(12, getAbGroup());
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetArgs().entrySet()) {
      // Each entry costs a tag, a length and the inner message. For key "k" and value "v" the
      // inner part is (1 + 1 + 1) + (1 + 1 + 1) = 6, so the entry adds 1 + 1 + 6 = 8.
      size += ArgsEntryHolder.argsEntry.computeMessageSize(
          13, entry.getKey(), entry.getValue());
    }
    if (!requireId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(14, getRequireId());
    }
    // Cached so that later calls, including the library's buffer sizing before writeTo, skip the
    // walk.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse overload passes DEFAULT_INSTANCE as the prototype. The library builds a new
   * instance from it, fills it through MERGE_FROM_STREAM and freezes it, and the RuntimeException
   * thrown there reaches callers as InvalidProtocolBufferException.
   */
  public static EventHeader parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * The extension registry is handed on to map entry parsing; no field of this message reads it
   * directly.
   */
  public static EventHeader parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventHeader parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EventHeader parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventHeader parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EventHeader parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so messages written back to
   * back with delimited writes can be read one at a time from one stream.
   */
  public static EventHeader parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EventHeader parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EventHeader parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EventHeader parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the frozen default instance; the first mutator's copyOnWrite gives the builder an
   * instance of its own.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EventHeader prototype) {
    // Applies merge rules on top of the defaults. The prototype's non-empty strings, non-zero
    // numbers and map entries are copied, so the result matches the prototype field for field.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps a working instance held by the base class. Every mutator calls copyOnWrite before
   * forwarding to the instance's private setter, so a message already returned by build is not
   * changed by later edits. Getters read the instance directly.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EventHeader, Builder> implements
      EventHeaderOrBuilder {
    // Construct using EventHeader.newBuilder()
    private Builder() {
      // Hands the base class the default instance as the prototype it makes working instances
      // from.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string event_name = 1;</code>
     */
    public java.lang.String getEventName() {
      return instance.getEventName();
    }
    /**
     * <code>string event_name = 1;</code>
     */
    public com.google.protobuf.ByteString
        getEventNameBytes() {
      return instance.getEventNameBytes();
    }
    /**
     * <code>string event_name = 1;</code>
     */
    public Builder setEventName(
        java.lang.String value) {
      // The copy is made before the private setter checks for null, so a rejected null still
      // leaves the builder holding its own copy, with values unchanged.
      copyOnWrite();
      instance.setEventName(value);
      return this;
    }
    /**
     * <code>string event_name = 1;</code>
     */
    public Builder clearEventName() {
      copyOnWrite();
      instance.clearEventName();
      return this;
    }
    /**
     * <code>string event_name = 1;</code>
     */
    public Builder setEventNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 fails inside the instance's setter, after the copy and before any field
      // changes.
      instance.setEventNameBytes(value);
      return this;
    }

    /**
     * <code>string session_id = 2;</code>
     */
    public java.lang.String getSessionId() {
      return instance.getSessionId();
    }
    /**
     * <code>string session_id = 2;</code>
     */
    public com.google.protobuf.ByteString
        getSessionIdBytes() {
      return instance.getSessionIdBytes();
    }
    /**
     * <code>string session_id = 2;</code>
     */
    public Builder setSessionId(
        java.lang.String value) {
      copyOnWrite();
      instance.setSessionId(value);
      return this;
    }
    /**
     * <code>string session_id = 2;</code>
     */
    public Builder clearSessionId() {
      copyOnWrite();
      instance.clearSessionId();
      return this;
    }
    /**
     * <code>string session_id = 2;</code>
     */
    public Builder setSessionIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSessionIdBytes(value);
      return this;
    }

    /**
     * <code>string user_id = 3;</code>
     */
    public java.lang.String getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>string user_id = 3;</code>
     */
    public com.google.protobuf.ByteString
        getUserIdBytes() {
      return instance.getUserIdBytes();
    }
    /**
     * <code>string user_id = 3;</code>
     */
    public Builder setUserId(
        java.lang.String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>string user_id = 3;</code>
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
    /**
     * <code>string user_id = 3;</code>
     */
    public Builder setUserIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUserIdBytes(value);
      return this;
    }

    /**
     * <code>NetType net = 4;</code>
     */
    public int getNetValue() {
      return instance.getNetValue();
    }
    /**
     * <code>NetType net = 4;</code>
     */
    public Builder setNetValue(int value) {
      // Passes the raw number through with no check, so a builder can carry a number that getNet
      // reports as UNRECOGNIZED.
      copyOnWrite();
      instance.setNetValue(value);
      return this;
    }
    /**
     * <code>NetType net = 4;</code>
     */
    public com.talvetra.mts.datatransfer.protobuf.NetType getNet() {
      return instance.getNet();
    }
    /**
     * <code>NetType net = 4;</code>
     */
    public Builder setNet(com.talvetra.mts.datatransfer.protobuf.NetType value) {
      // A null enum fails with NullPointerException in the instance's setter.
      copyOnWrite();
      instance.setNet(value);
      return this;
    }
    /**
     * <code>NetType net = 4;</code>
     */
    public Builder clearNet() {
      copyOnWrite();
      instance.clearNet();
      return this;
    }

    /**
     * <code>string channel = 5;</code>
     */
    public java.lang.String getChannel() {
      return instance.getChannel();
    }
    /**
     * <code>string channel = 5;</code>
     */
    public com.google.protobuf.ByteString
        getChannelBytes() {
      return instance.getChannelBytes();
    }
    /**
     * <code>string channel = 5;</code>
     */
    public Builder setChannel(
        java.lang.String value) {
      copyOnWrite();
      instance.setChannel(value);
      return this;
    }
    /**
     * <code>string channel = 5;</code>
     */
    public Builder clearChannel() {
      copyOnWrite();
      instance.clearChannel();
      return this;
    }
    /**
     * <code>string channel = 5;</code>
     */
    public Builder setChannelBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setChannelBytes(value);
      return this;
    }

    /**
     * <code>string app_ver = 6;</code>
     */
    public java.lang.String getAppVer() {
      return instance.getAppVer();
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public com.google.protobuf.ByteString
        getAppVerBytes() {
      return instance.getAppVerBytes();
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder setAppVer(
        java.lang.String value) {
      copyOnWrite();
      instance.setAppVer(value);
      return this;
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder clearAppVer() {
      copyOnWrite();
      instance.clearAppVer();
      return this;
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder setAppVerBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAppVerBytes(value);
      return this;
    }

    /**
     * <code>int32 app_vn = 7;</code>
     */
    public int getAppVn() {
      return instance.getAppVn();
    }
    /**
     * <code>int32 app_vn = 7;</code>
     */
    public Builder setAppVn(int value) {
      // Stores the value as given; zero is the same as clearing, since zero is not serialized.
      copyOnWrite();
      instance.setAppVn(value);
      return this;
    }
    /**
     * <code>int32 app_vn = 7;</code>
     */
    public Builder clearAppVn() {
      copyOnWrite();
      instance.clearAppVn();
      return this;
    }

    /**
     * <code>int64 log_time = 8;</code>
     */
    public long getLogTime() {
      return instance.getLogTime();
    }
    /**
     * <code>int64 log_time = 8;</code>
     */
    public Builder setLogTime(long value) {
      // Any long is accepted. Only 0 is dropped on output, and negative values take ten varint
      // bytes.
      copyOnWrite();
      instance.setLogTime(value);
      return this;
    }
    /**
     * <code>int64 log_time = 8;</code>
     */
    public Builder clearLogTime() {
      copyOnWrite();
      instance.clearLogTime();
      return this;
    }

    /**
     * <code>string event_type = 9;</code>
     */
    public java.lang.String getEventType() {
      return instance.getEventType();
    }
    /**
     * <code>string event_type = 9;</code>
     */
    public com.google.protobuf.ByteString
        getEventTypeBytes() {
      return instance.getEventTypeBytes();
    }
    /**
     * <code>string event_type = 9;</code>
     */
    public Builder setEventType(
        java.lang.String value) {
      copyOnWrite();
      instance.setEventType(value);
      return this;
    }
    /**
     * <code>string event_type = 9;</code>
     */
    public Builder clearEventType() {
      copyOnWrite();
      instance.clearEventType();
      return this;
    }
    /**
     * <code>string event_type = 9;</code>
     */
    public Builder setEventTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEventTypeBytes(value);
      return this;
    }

    /**
     * <code>float lng = 10;</code>
     */
    public float getLng() {
      return instance.getLng();
    }
    /**
     * <code>float lng = 10;</code>
     */
    public Builder setLng(float value) {
      // Stored as given, including NaN, which writeTo does emit.
      copyOnWrite();
      instance.setLng(value);
      return this;
    }
    /**
     * <code>float lng = 10;</code>
     */
    public Builder clearLng() {
      copyOnWrite();
      instance.clearLng();
      return this;
    }

    /**
     * <code>float lat = 11;</code>
     */
    public float getLat() {
      return instance.getLat();
    }
    /**
     * <code>float lat = 11;</code>
     */
    public Builder setLat(float value) {
      copyOnWrite();
      instance.setLat(value);
      return this;
    }
    /**
     * <code>float lat = 11;</code>
     */
    public Builder clearLat() {
      copyOnWrite();
      instance.clearLat();
      return this;
    }

    /**
     * <code>string ab_group = 12;</code>
     */
    public java.lang.String getAbGroup() {
      return instance.getAbGroup();
    }
    /**
     * <code>string ab_group = 12;</code>
     */
    public com.google.protobuf.ByteString
        getAbGroupBytes() {
      return instance.getAbGroupBytes();
    }
    /**
     * <code>string ab_group = 12;</code>
     */
    public Builder setAbGroup(
        java.lang.String value) {
      copyOnWrite();
      instance.setAbGroup(value);
      return this;
    }
    /**
     * <code>string ab_group = 12;</code>
     */
    public Builder clearAbGroup() {
      copyOnWrite();
      instance.clearAbGroup();
      return this;
    }
    /**
     * <code>string ab_group = 12;</code>
     */
    public Builder setAbGroupBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAbGroupBytes(value);
      return this;
    }

    public int getArgsCount() {
      // Reads the count through the read-only view, so no copy is made.
      return instance.getArgsMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public boolean containsArgs(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      // The null check comes first, so a bad key never triggers copyOnWrite.
      return instance.getArgsMap().containsKey(key);
    }
    /**
     * Use {@link #getArgsMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getArgs() {
      return getArgsMap();
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public java.util.Map<java.lang.String, java.lang.String> getArgsMap() {
      // Wraps the instance's already read-only view in a second one; edits must go through
      // putArgs, removeArgs, putAllArgs or clearArgs.
      return java.util.Collections.unmodifiableMap(
          instance.getArgsMap());
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public java.lang.String getArgsOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getArgsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public java.lang.String getArgsOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getArgsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearArgs() {
      copyOnWrite();
      // getMutableArgsMap copies the frozen map first and then clears the copy, leaving an empty
      // map that is still mutable.
      instance.getMutableArgsMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public Builder removeArgs(
        java.lang.String key) {
      // Checked before copyOnWrite, and removing an absent key leaves the map as it was.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableArgsMap().remove(key);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public Builder putArgs(
        java.lang.String key,
        java.lang.String value) {
      // Both nulls are rejected before copying, which keeps the rule that map values are never
      // null and lets getArgsOrDefault rely on containsKey.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      // An existing key has its value replaced, so a map entry never appears twice.
      instance.getMutableArgsMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; args = 13;</code>
     */

    public Builder putAllArgs(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      // Entries from values overwrite existing keys. copyOnWrite runs before putAll, so a failure
      // inside putAll happens after the copy.
      instance.getMutableArgsMap().putAll(values);
      return this;
    }

    /**
     * <code>string require_id = 14;</code>
     */
    public java.lang.String getRequireId() {
      return instance.getRequireId();
    }
    /**
     * <code>string require_id = 14;</code>
     */
    public com.google.protobuf.ByteString
        getRequireIdBytes() {
      return instance.getRequireIdBytes();
    }
    /**
     * <code>string require_id = 14;</code>
     */
    public Builder setRequireId(
        java.lang.String value) {
      copyOnWrite();
      instance.setRequireId(value);
      return this;
    }
    /**
     * <code>string require_id = 14;</code>
     */
    public Builder clearRequireId() {
      copyOnWrite();
      instance.clearRequireId();
      return this;
    }
    /**
     * <code>string require_id = 14;</code>
     */
    public Builder setRequireIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRequireIdBytes(value);
      return this;
    }
  }
  /**
   * The single dispatch point the library calls for every lifecycle step. The "fallthrough"
   * suppression covers MERGE_FROM_STREAM, which has no return of its own and drops into
   * GET_DEFAULT_INSTANCE.
   */
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance with constructor defaults, used both for parsing and for a builder's
        // working copy.
        return new EventHeader();
      }
      case IS_INITIALIZED: {
        // A non-null result tells the library the message is initialized; no field here is
        // checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the map needs freezing, because scalar fields are already guarded by private
        // setters and builder copying.
        args_.makeImmutable(); 
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor decides what VISIT means, whether merge, equality or hashing. Each call
        // passes a "has value" flag for both sides, and the merge visitor takes other's value only
        // when other's flag is true.
        Visitor visitor = (Visitor) arg0;
        EventHeader other = (EventHeader) arg1;
        // Worked example: with this "x" and other "abc", a merge stores "abc"; with other "", the
        // merge keeps "x".
        eventName_ = visitor.visitString(
            !eventName_.isEmpty(), eventName_,
            !other.eventName_.isEmpty(), other.eventName_);
        sessionId_ = visitor.visitString(
            !sessionId_.isEmpty(), sessionId_,
            !other.sessionId_.isEmpty(), other.sessionId_);
        userId_ = visitor.visitString(
            !userId_.isEmpty(), userId_,
            !other.userId_.isEmpty(), other.userId_);
        // Here net counts as set when its raw number is not 0.
        net_ = visitor.visitInt(net_ != 0, net_,
            other.net_ != 0, other.net_);
        channel_ = visitor.visitString(
            !channel_.isEmpty(), channel_,
            !other.channel_.isEmpty(), other.channel_);
        appVer_ = visitor.visitString(
            !appVer_.isEmpty(), appVer_,
            !other.appVer_.isEmpty(), other.appVer_);
        appVn_ = visitor.visitInt(appVn_ != 0, appVn_,
            other.appVn_ != 0, other.appVn_);
        logTime_ = visitor.visitLong(logTime_ != 0L, logTime_,
            other.logTime_ != 0L, other.logTime_);
        eventType_ = visitor.visitString(
            !eventType_.isEmpty(), eventType_,
            !other.eventType_.isEmpty(), other.eventType_);
        // Because the flag uses != 0F, a -0.0F in other counts as unset and does not overwrite
        // this value.
        lng_ = visitor.visitFloat(lng_ != 0F, lng_,
            other.lng_ != 0F, other.lng_);
        lat_ = visitor.visitFloat(lat_ != 0F, lat_,
            other.lat_ != 0F, other.lat_);
        abGroup_ = visitor.visitString(
            !abGroup_.isEmpty(), abGroup_,
            !other.abGroup_.isEmpty(), other.abGroup_);
        // The map is merged entry by entry; when both sides hold the same key, other's value wins.
        args_= visitor.visitMap(
            args_, other.internalGetArgs());
        requireId_ = visitor.visitString(
            !requireId_.isEmpty(), requireId_,
            !other.requireId_.isEmpty(), other.requireId_);
        // Only merging ORs in other's bits; equality and hashing visitors leave the bit field
        // alone.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // A tag with no case here is skipped and its data dropped, so it is not kept for
                // re-serialization. A false result, which comes from an end-group tag, stops
                // parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Invalid UTF-8 raises InvalidProtocolBufferException here. If the field appears
                // more than once, the last occurrence wins.
                java.lang.String s = input.readStringRequireUtf8();

                eventName_ = s;
                break;
              }
              case 18: {
                java.lang.String s = input.readStringRequireUtf8();

                sessionId_ = s;
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                userId_ = s;
                break;
              }
              case 32: {
                // The raw number is stored without validation, matching setNetValue.
                int rawValue = input.readEnum();

                net_ = rawValue;
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                channel_ = s;
                break;
              }
              case 50: {
                java.lang.String s = input.readStringRequireUtf8();

                appVer_ = s;
                break;
              }
              // 56 = (7 << 3) | 0, a varint holding the int32.
              case 56: {

                appVn_ = input.readInt32();
                break;
              }
              case 64: {

                logTime_ = input.readInt64();
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                eventType_ = s;
                break;
              }
              // 85 = (10 << 3) | 5, a fixed 32-bit float.
              case 85: {

                lng_ = input.readFloat();
                break;
              }
              case 93: {

                lat_ = input.readFloat();
                break;
              }
              case 98: {
                java.lang.String s = input.readStringRequireUtf8();

                abGroup_ = s;
                break;
              }
              // 106 = (13 << 3) | 2. Each occurrence carries one entry, and a frozen map is copied
              // first. A later entry with a key already present replaces the earlier value.
              case 106: {
                if (!args_.isMutable()) {
                  args_ = args_.mutableCopy();
                }
                ArgsEntryHolder.argsEntry.parseInto(args_, input, extensionRegistry);
                break;
              }
              case 114: {
                java.lang.String s = input.readStringRequireUtf8();

                requireId_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the error is wrapped.
          // setUnfinishedMessage attaches this partly filled instance.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are turned into InvalidProtocolBufferException first, so callers
          // see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM also ends here after its loop, so it returns DEFAULT_INSTANCE. The
      // parsed values live in the instance the parse ran on, not in the returned object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER means that racing threads all end up
        // sharing one parser.
        if (PARSER == null) {
          synchronized (EventHeader.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        // Any other lifecycle step is refused with UnsupportedOperationException.
        throw new UnsupportedOperationException();
      }
    }
  }

  private static final EventHeader DEFAULT_INSTANCE;
  static {
    // Built once when the class initializes and frozen before it is published, so the clear
    // methods and builders can read it without locking.
    EventHeader defaultInstance = new EventHeader();
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static EventHeader getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so that a thread that sees a non-null PARSER outside the lock also sees it fully
   * constructed.
   */
  private static volatile com.google.protobuf.Parser<EventHeader> PARSER;

  public static com.google.protobuf.Parser<EventHeader> parser() {
    // Goes through getParserForType, which ends in the GET_PARSER case and its lazy creation.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
