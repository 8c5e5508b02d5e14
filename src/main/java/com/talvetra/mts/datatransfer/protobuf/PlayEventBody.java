/*
 * Holds a protobuf lite message with an int32, a float and two strings, and converts it to and
 * from the protocol buffer wire format. Callers cannot change an instance directly: the private
 * setters are reached only through Builder, which copies the shared default instance before its
 * first change and then edits that copy. writeTo and getSerializedSize skip every field still at
 * its zero or empty default. The parseFrom overloads route through the library into dynamicMethod,
 * whose read loop fills fields tag by tag until the input ends.
 */
package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class PlayEventBody extends
        GeneratedMessageLite<PlayEventBody, PlayEventBody.Builder> implements
        PlayEventBodyOrBuilder {
  /**
   * Strings start as "" rather than null so that the isEmpty checks in writeTo, getSerializedSize
   * and VISIT never meet a null; the numeric fields keep Java's 0 defaults.
   */
  private PlayEventBody() {
    videoId_ = "";
    videoTitle_ = "";
  }
  /**
   * Each field number must match the number written in writeTo and the tag matched in
   * MERGE_FROM_STREAM; changing one without the others makes old and new bytes disagree.
   */
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  /**
   * <code>optional int32 type = 1;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  private void setType(int value) {

    // Reached only from Builder.setType, which has already run copyOnWrite, so this write lands on
    // a private copy rather than a shared message.
    type_ = value;
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  private void clearType() {

    type_ = 0;
  }

  public static final int DURATION_FIELD_NUMBER = 2;
  private float duration_;
  /**
   * <code>optional float duration = 2;</code>
   */
  public float getDuration() {
    return duration_;
  }
  /**
   * <code>optional float duration = 2;</code>
   */
  private void setDuration(float value) {

    duration_ = value;
  }
  /**
   * <code>optional float duration = 2;</code>
   */
  private void clearDuration() {

    duration_ = 0F;
  }

  public static final int VIDEO_ID_FIELD_NUMBER = 3;
  private String videoId_;
  /**
   * <code>optional string videoId = 3;</code>
   */
  public String getVideoId() {
    return videoId_;
  }
  /**
   * <code>optional string videoId = 3;</code>
   */
  public ByteString
      getVideoIdBytes() {
    // Encodes the string afresh on every call; the bytes are not cached in the message.
    return ByteString.copyFromUtf8(videoId_);
  }
  /**
   * <code>optional string videoId = 3;</code>
   */
  private void setVideoId(
      String value) {
    // Null is refused because an absent string is stored as "", and the serializer calls isEmpty
    // on this field.
    if (value == null) {
    throw new NullPointerException();
  }

    videoId_ = value;
  }
  /**
   * <code>optional string videoId = 3;</code>
   */
  private void clearVideoId() {

    // Resets to the default instance's value, which its constructor set to "", so a cleared field
    // is left out of the output.
    videoId_ = getDefaultInstance().getVideoId();
  }
  /**
   * <code>optional string videoId = 3;</code>
   */
  private void setVideoIdBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before converting, the same rule the parser applies
  // through readStringRequireUtf8.
  checkByteStringIsUtf8(value);

    videoId_ = value.toStringUtf8();
  }

  public static final int VIDEO_TITLE_FIELD_NUMBER = 4;
  private String videoTitle_;
  /**
   * <code>optional string videoTitle = 4;</code>
   */
  public String getVideoTitle() {
    return videoTitle_;
  }
  /**
   * <code>optional string videoTitle = 4;</code>
   */
  public ByteString
      getVideoTitleBytes() {
    return ByteString.copyFromUtf8(videoTitle_);
  }
  /**
   * <code>optional string videoTitle = 4;</code>
   */
  private void setVideoTitle(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    videoTitle_ = value;
  }
  /**
   * <code>optional string videoTitle = 4;</code>
   */
  private void clearVideoTitle() {

    videoTitle_ = getDefaultInstance().getVideoTitle();
  }
  /**
   * <code>optional string videoTitle = 4;</code>
   */
  private void setVideoTitleBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    videoTitle_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Only non-default values reach the wire: a type of 0 writes no bytes, so a reader cannot tell
    // an explicit 0 from an unset field.
    if (type_ != 0) {
      output.writeInt32(1, type_);
    }
    // Since -0.0F == 0F in Java, negative zero is skipped too and reads back as 0, while NaN
    // compares unequal to 0 and is written.
    if (duration_ != 0F) {
      output.writeFloat(2, duration_);
    }
    if (!videoId_.isEmpty()) {
      output.writeString(3, getVideoId());
    }
    if (!videoTitle_.isEmpty()) {
      output.writeString(4, getVideoTitle());
    }
  }

  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call; afterwards the cached total is returned
    // without checking whether any field changed since.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: type 5 and videoId "abc" give 2 bytes for field 1 (tag plus one varint byte) and 5
    // for field 3 (tag, length 3, three bytes), 7 in all; a negative type costs 11 bytes, as int32
    // negatives become a 10-byte varint.
    size = 0;
    if (type_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, type_);
    }
    if (duration_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(2, duration_);
    }
    if (!videoId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getVideoId());
    }
    if (!videoTitle_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getVideoTitle());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PlayEventBody parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload passes the immutable default instance as the template from which the library
    // makes a fresh mutable message for MERGE_FROM_STREAM to fill.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PlayEventBody parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayEventBody parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PlayEventBody parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PlayEventBody parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayEventBody parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PlayEventBody parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayEventBody parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The delimited form first reads a varint length prefix, so several messages can sit one after
   * another in one stream.
   */
  public static PlayEventBody parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PlayEventBody parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The new builder wraps the default instance itself; a private copy is made only when its
    // first setter runs.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PlayEventBody prototype) {
    // mergeFrom copies the prototype's non-default fields into the builder, so a prototype with
    // every field at its default gives an empty builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code PlayEventBody}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PlayEventBody, Builder> implements
      PlayEventBodyOrBuilder {
    // Construct using PlayEventBody.newBuilder()
    private Builder() {
      // The shared default instance is handed in, which is why each setter below calls copyOnWrite
      // before changing anything.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional int32 type = 1;</code>
     */
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>optional int32 type = 1;</code>
     */
    public Builder setType(int value) {
      // This must come before the instance setter; without it the change would land on an instance
      // other code already holds, such as the default.
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>optional int32 type = 1;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>optional float duration = 2;</code>
     */
    public float getDuration() {
      return instance.getDuration();
    }
    /**
     * <code>optional float duration = 2;</code>
     */
    public Builder setDuration(float value) {
      copyOnWrite();
      instance.setDuration(value);
      return this;
    }
    /**
     * <code>optional float duration = 2;</code>
     */
    public Builder clearDuration() {
      copyOnWrite();
      instance.clearDuration();
      return this;
    }

    /**
     * <code>optional string videoId = 3;</code>
     */
    public String getVideoId() {
      return instance.getVideoId();
    }
    /**
     * <code>optional string videoId = 3;</code>
     */
    public ByteString
        getVideoIdBytes() {
      return instance.getVideoIdBytes();
    }
    /**
     * <code>optional string videoId = 3;</code>
     */
    public Builder setVideoId(
        String value) {
      copyOnWrite();
      // The instance setter throws NullPointerException on null after the copy has been made,
      // leaving this field of the builder unchanged.
      instance.setVideoId(value);
      return this;
    }
    /**
     * <code>optional string videoId = 3;</code>
     */
    public Builder clearVideoId() {
      copyOnWrite();
      instance.clearVideoId();
      return this;
    }
    /**
     * <code>optional string videoId = 3;</code>
     */
    public Builder setVideoIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setVideoIdBytes(value);
      return this;
    }

    /**
     * <code>optional string videoTitle = 4;</code>
     */
    public String getVideoTitle() {
      return instance.getVideoTitle();
    }
    /**
     * <code>optional string videoTitle = 4;</code>
     */
    public ByteString
        getVideoTitleBytes() {
      return instance.getVideoTitleBytes();
    }
    /**
     * <code>optional string videoTitle = 4;</code>
     */
    public Builder setVideoTitle(
        String value) {
      copyOnWrite();
      instance.setVideoTitle(value);
      return this;
    }
    /**
     * <code>optional string videoTitle = 4;</code>
     */
    public Builder clearVideoTitle() {
      copyOnWrite();
      instance.clearVideoTitle();
      return this;
    }
    /**
     * <code>optional string videoTitle = 4;</code>
     */
    public Builder setVideoTitleBytes(
        ByteString value) {
      copyOnWrite();
      instance.setVideoTitleBytes(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // One switch serves every operation the lite runtime asks of the message; any operation not
    // listed reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PlayEventBody();
      }
      case IS_INITIALIZED: {
        // A non-null result tells the runtime the message is initialized; with no required fields
        // there is nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No repeated or nested fields need freezing, so there is no work here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        PlayEventBody other = (PlayEventBody) arg1;
        // Each field passes whether it is non-default on this side and on the other, letting the
        // visitor choose a value, for example taking the other message's type when only that one
        // is non-zero.
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        duration_ = visitor.visitFloat(duration_ != 0F, duration_,
            other.duration_ != 0F, other.duration_);
        videoId_ = visitor.visitString(!videoId_.isEmpty(), videoId_,
            !other.videoId_.isEmpty(), other.videoId_);
        videoTitle_ = visitor.visitString(!videoTitle_.isEmpty(), videoTitle_,
            !other.videoTitle_.isEmpty(), other.videoTitle_);
        MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag is field number times 8 plus wire type; readTag returns 0 at end of input,
            // which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 is field 1 with wire type 0, a varint: 1*8+0.
              case 8: {

                type_ = input.readInt32();
                break;
              }
              // 21 is field 2 with wire type 5, fixed 32 bits: 2*8+5, the encoding writeFloat
              // produces.
              case 21: {

                duration_ = input.readFloat();
                break;
              }
              // 26 and 34 below are fields 3 and 4 with wire type 2, length-delimited: 3*8+2 and
              // 4*8+2; invalid UTF-8 makes readStringRequireUtf8 throw.
              case 26: {
                String s = input.readStringRequireUtf8();

                // If a field appears more than once, the later value overwrites the earlier.
                videoId_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                videoTitle_ = s;
                break;
              }
              default: {
                // Unknown numbers, and known numbers sent with another wire type, are skipped and
                // not kept; skipField returns false on an end-group tag, which also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached before wrapping, so whoever unwraps the
            // exception can see the fields read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain IO errors are turned into the protobuf exception type, so callers unwrap one
            // kind of failure.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // When the read loop finishes, MERGE_FROM_STREAM has no return of its own and falls through
      // to here, returning the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets threads skip the lock once it is set,
        // and the second check inside the lock stops two threads from each creating a parser.
        if (PARSER == null) {    synchronized (PlayEventBody.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PlayEventBody>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final PlayEventBody DEFAULT_INSTANCE;
  static {
    // Built during class initialization, before any parseFrom, newBuilder or clear call can need
    // it.
    PlayEventBody defaultInstance = new PlayEventBody();

    DEFAULT_INSTANCE = defaultInstance;
    // Frozen so it can be shared as the template for every builder and parse.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PlayEventBody getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PlayEventBody> PARSER;

  public static Parser<PlayEventBody> parser() {
    // Goes through GET_PARSER, so the first call creates the parser and later calls reuse it.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
