/*
 * Holds a protobuf lite message of two strings and an int32 and moves it between objects and
 * protocol buffer bytes. Builder edits a private copy of the shared default instance, taken on its
 * first change, through the message's private setters. writeTo emits only fields that differ from
 * "" or 0, in field-number order, and getSerializedSize computes the same byte count once and
 * caches it. Parsing enters dynamicMethod through the library's parseFrom helpers and assigns each
 * recognized tag to its field until the input runs out.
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

public final class ProduceEventBody extends
        GeneratedMessageLite<ProduceEventBody, ProduceEventBody.Builder> implements
        ProduceEventBodyOrBuilder {
  /**
   * Starting the strings at "" keeps the isEmpty calls in serialization and VISIT free of nulls.
   */
  private ProduceEventBody() {
    action_ = "";
    pid_ = "";
  }
  /**
   * Field 1 here is a string, unlike PlayEventBody where field 1 is an int; the tag in
   * MERGE_FROM_STREAM must change with it.
   */
  public static final int ACTION_FIELD_NUMBER = 1;
  private String action_;
  /**
   * <code>optional string action = 1;</code>
   */
  public String getAction() {
    return action_;
  }
  /**
   * <code>optional string action = 1;</code>
   */
  public ByteString
      getActionBytes() {
    // Produces a fresh UTF-8 encoding on each call rather than a stored one.
    return ByteString.copyFromUtf8(action_);
  }
  /**
   * <code>optional string action = 1;</code>
   */
  private void setAction(
      String value) {
    // A null action is refused since an unset string is represented by "", not null.
    if (value == null) {
    throw new NullPointerException();
  }

    action_ = value;
  }
  /**
   * <code>optional string action = 1;</code>
   */
  private void clearAction() {

    // The default instance's action is the "" set by the constructor, so clearing makes writeTo
    // omit field 1.
    action_ = getDefaultInstance().getAction();
  }
  /**
   * <code>optional string action = 1;</code>
   */
  private void setActionBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The check throws on malformed UTF-8, so an action that the parser would refuse can never be
  // stored this way either.
  checkByteStringIsUtf8(value);

    action_ = value.toStringUtf8();
  }

  public static final int TYPE_FIELD_NUMBER = 2;
  private int type_;
  /**
   * <code>optional int32 type = 2;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>optional int32 type = 2;</code>
   */
  private void setType(int value) {

    type_ = value;
  }
  /**
   * <code>optional int32 type = 2;</code>
   */
  private void clearType() {

    type_ = 0;
  }

  public static final int PID_FIELD_NUMBER = 3;
  private String pid_;
  /**
   * <code>optional string pid = 3;</code>
   */
  public String getPid() {
    return pid_;
  }
  /**
   * <code>optional string pid = 3;</code>
   */
  public ByteString
      getPidBytes() {
    return ByteString.copyFromUtf8(pid_);
  }
  /**
   * <code>optional string pid = 3;</code>
   */
  private void setPid(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    pid_ = value;
  }
  /**
   * <code>optional string pid = 3;</code>
   */
  private void clearPid() {

    pid_ = getDefaultInstance().getPid();
  }
  /**
   * <code>optional string pid = 3;</code>
   */
  private void setPidBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

    pid_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty action writes nothing; a reader sees the same result as for a message where action
    // was never set.
    if (!action_.isEmpty()) {
      output.writeString(1, getAction());
    }
    // A type of 0 is skipped the same way, so 0 cannot be told apart from unset on the receiving
    // side.
    if (type_ != 0) {
      output.writeInt32(2, type_);
    }
    if (!pid_.isEmpty()) {
      output.writeString(3, getPid());
    }
  }

  public int getSerializedSize() {
    // -1 means not yet computed; after the first call the stored total is returned even if fields
    // changed later.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: action "ab" and type 3 give 4 bytes for field 1 (tag, length 2, two bytes) and 2
    // for field 2 (tag, one varint byte), 6 in all, matching what writeTo emits.
    size = 0;
    if (!action_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getAction());
    }
    if (type_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, type_);
    }
    if (!pid_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getPid());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ProduceEventBody parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // The default instance only serves as the template for a new mutable message that the stream
    // read fills.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ProduceEventBody parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProduceEventBody parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ProduceEventBody parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProduceEventBody parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ProduceEventBody parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProduceEventBody parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ProduceEventBody parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Reads a varint length first and then exactly that many bytes as one message.
   */
  public static ProduceEventBody parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ProduceEventBody parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // No copy is made yet; the builder shares the default instance until a setter triggers
    // copyOnWrite.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ProduceEventBody prototype) {
    // Only fields that are non-default in the prototype are copied over.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ProduceEventBody}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ProduceEventBody, Builder> implements
      ProduceEventBodyOrBuilder {
    // Construct using ProduceEventBody.newBuilder()
    private Builder() {
      // Starting from the shared default is safe only because every mutating method below calls
      // copyOnWrite first.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string action = 1;</code>
     */
    public String getAction() {
      return instance.getAction();
    }
    /**
     * <code>optional string action = 1;</code>
     */
    public ByteString
        getActionBytes() {
      return instance.getActionBytes();
    }
    /**
     * <code>optional string action = 1;</code>
     */
    public Builder setAction(
        String value) {
      // Copy first, then change: reversing these two calls would write into an instance other code
      // may share.
      copyOnWrite();
      instance.setAction(value);
      return this;
    }
    /**
     * <code>optional string action = 1;</code>
     */
    public Builder clearAction() {
      copyOnWrite();
      instance.clearAction();
      return this;
    }
    /**
     * <code>optional string action = 1;</code>
     */
    public Builder setActionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setActionBytes(value);
      return this;
    }

    /**
     * <code>optional int32 type = 2;</code>
     */
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>optional int32 type = 2;</code>
     */
    public Builder setType(int value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>optional int32 type = 2;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>optional string pid = 3;</code>
     */
    public String getPid() {
      return instance.getPid();
    }
    /**
     * <code>optional string pid = 3;</code>
     */
    public ByteString
        getPidBytes() {
      return instance.getPidBytes();
    }
    /**
     * <code>optional string pid = 3;</code>
     */
    public Builder setPid(
        String value) {
      // If value is null the instance setter throws after the copy is taken, so the builder's pid
      // keeps its earlier value.
      copyOnWrite();
      instance.setPid(value);
      return this;
    }
    /**
     * <code>optional string pid = 3;</code>
     */
    public Builder clearPid() {
      copyOnWrite();
      instance.clearPid();
      return this;
    }
    /**
     * <code>optional string pid = 3;</code>
     */
    public Builder setPidBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPidBytes(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Every lite-runtime operation is dispatched here by name; anything unlisted reaches the
    // UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProduceEventBody();
      }
      case IS_INITIALIZED: {
        // Returning a non-null value reports the message as initialized, since there are no
        // required fields to test.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No collections or nested messages exist to freeze, so this does nothing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ProduceEventBody other = (ProduceEventBody) arg1;
        // The has-value flags let the visitor pick per field, for example keeping this pid when
        // the other's pid is "".
        action_ = visitor.visitString(!action_.isEmpty(), action_,
            !other.action_.isEmpty(), other.action_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        pid_ = visitor.visitString(!pid_.isEmpty(), pid_,
            !other.pid_.isEmpty(), other.pid_);
        MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag yields field number times 8 plus wire type, or 0 when the input is
            // exhausted.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 is field 1 length-delimited (1*8+2), the action string.
              case 10: {
                String s = input.readStringRequireUtf8();

                action_ = s;
                break;
              }
              // 16 is field 2 as a varint (2*8+0), the type.
              case 16: {

                type_ = input.readInt32();
                break;
              }
              // 26 is field 3 length-delimited (3*8+2); a repeat of any field replaces the value
              // read before it.
              case 26: {
                String s = input.readStringRequireUtf8();

                pid_ = s;
                break;
              }
              default: {
                // Unrecognized tags are skipped and their data discarded; a false result, seen on
                // an end-group tag, ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The message read so far travels with the exception so the caller can inspect the
            // fields parsed before the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The read loop above falls through to this case when it finishes, so a completed merge
      // returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile field plus a second null check under the class lock ensure only one parser
        // is created, even when threads race on the first call.
        if (PARSER == null) {    synchronized (ProduceEventBody.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ProduceEventBody>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final ProduceEventBody DEFAULT_INSTANCE;
  static {
    // Created in the static initializer so the default exists before any builder, parse or clear
    // call refers to it.
    ProduceEventBody defaultInstance = new ProduceEventBody();

    DEFAULT_INSTANCE = defaultInstance;
    // Making it immutable lets every builder and parser share this one object as a template.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ProduceEventBody getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ProduceEventBody> PARSER;

  public static Parser<ProduceEventBody> parser() {
    // Delegates to GET_PARSER, which builds the parser once and hands back the same one
    // thereafter.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
