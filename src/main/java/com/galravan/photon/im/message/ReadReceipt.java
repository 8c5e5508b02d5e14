/*
 * Holds a protocol-buffer lite message with an id string, a long time, a group id string and a
 * repeated list of message-id strings, and converts it to and from the wire format. Builder
 * setters copy the instance on write and then call the private setters, which reject null strings.
 * dynamicMethod supplies parsing, merging, freezing and the lazily built parser. getSerializedSize
 * and writeTo leave out the same default values, so the cached size always matches the bytes
 * written.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final  class ReadReceipt extends
        GeneratedMessageLite<ReadReceipt,
        ReadReceipt.Builder> implements
        AckOrBuilder {
  /**
   * Strings start as "" and the list starts empty, so the emptiness checks in VISIT,
   * getSerializedSize and writeTo never see null.
   */
  private ReadReceipt() {
    id_ = "";
    groupId_ = "";
    msgIds_ = emptyProtobufList();

  }

  private int bitField0_;

  public static final int ID_FIELD_NUMBER = 1;
  public String id_;
  private void setID(
          String value) {
    // Null is rejected here because an empty string is what stands for an unset value.
    if (value == null) {
      throw new NullPointerException();
    }

    id_ = value;
  }

  public static final int TIME_FIELD_NUMBER = 2;
  public long time_;

  public static final int GROUPID_FIELD_NUMBER = 3;
  public String groupId_;
  private void setGroupId(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    groupId_ = value;
  }

  public static final int MSGIDS_FIELD_NUMBER = 4;
  public Internal.ProtobufList<String> msgIds_;
  private void addAllMsgIDs(
          Iterable<String> values) {
    // msgIds_ may still be the shared empty list or a frozen one, so it is copied into a mutable
    // list before the values are appended.
    if (!msgIds_.isModifiable()) {
      msgIds_ = GeneratedMessageLite.mutableCopy(msgIds_);
    }
    AbstractMessageLite.addAll(
            values, msgIds_);
  }

  @Override
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReadReceipt();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so that a built or default message cannot be changed through it; later
        // adds first make a mutable copy.
        msgIds_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ReadReceipt other = (ReadReceipt) arg1;
        // A field counts as set only when it is non-empty or non-zero. When merging, other's value
        // therefore replaces this one only if other's is not the default, and visitList joins the
        // two lists.
        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
        time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
        groupId_ = visitor.visitString(!groupId_.isEmpty(), groupId_,
                !other.groupId_.isEmpty(), other.groupId_);
        msgIds_ = visitor.visitList(msgIds_, other.msgIds_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left by three, OR'd with the wire type:
            // 10=(1<<3)|2, 16=(2<<3)|0, 26=(3<<3)|2 and 34=(4<<3)|2.
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // field 1, length-delimited string
              id_ = input.readStringRequireUtf8();
            } else if (tag == 16) {
              // field 2, varint
              time_ = input.readInt64();
            } else if (tag == 26) {
              // field 3, length-delimited string
              groupId_ = input.readStringRequireUtf8();
            } else if (tag == 34) {
              // field 4, repeated string
              String s = input.readStringRequireUtf8();
              // Each repeated element arrives as its own tag-34 record, so the list is made
              // mutable once and then appended to in wire order.
              if (!msgIds_.isModifiable()) {
                msgIds_ = GeneratedMessageLite.mutableCopy(msgIds_);
              }
              msgIds_.add(s);
            } else if (!input.skipField(tag)) {
              // An end-group tag stops parsing, while any unknown field is skipped and parsing
              // goes on.
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ReadReceipt> parser = PARSER;
        if (parser == null) {
          synchronized (ReadReceipt.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<ReadReceipt>(
                              DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ReadReceipt DEFAULT_INSTANCE = new ReadReceipt();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * The builder starts from the frozen default and copies it only when a setter first writes.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static ReadReceipt getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ReadReceipt> PARSER;

  public static com.google.protobuf.Parser<ReadReceipt> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Empty strings and a zero time are left out here, just as writeTo leaves them out; otherwise
    // the cached size would not match the bytes written.
    if (!id_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, id_);
    }
    if (time_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt64Size(2, time_);
    }
    if (!groupId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(3, groupId_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < msgIds_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
                .computeStringSizeNoTag(msgIds_.get(i));
      }
      size += dataSize;
      // The field-4 tag fits in one byte, so each element adds one byte. For example, ["ab","c"]
      // gives (1+2)+(1+1)=5 data bytes plus 2 tag bytes, 7 in all.
      size += 1 * msgIds_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    if (!id_.isEmpty()) {
      output.writeString(1, id_);
    }
    if (time_ != 0L) {
      output.writeInt64(2, time_);
    }
    if (!groupId_.isEmpty()) {
      output.writeString(3, groupId_);
    }
    // Each element is written with its own field-4 tag, in list order.
    for (int i = 0; i < msgIds_.size(); i++) {
      output.writeString(4, msgIds_.get(i));
    }
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  com.galravan.photon.im.message.ReadReceipt, Builder> implements
          com.galravan.photon.im.message.AckOrBuilder {
    private Builder() {
      super(ReadReceipt.DEFAULT_INSTANCE);
    }

    /**
     * Every setter calls copyOnWrite before writing to instance, so messages already built from
     * this builder stay unchanged.
     */
    public final Builder setTime(long value) {
      copyOnWrite();
      instance.time_ = value;
      return this;
    }

    public final Builder addAllMsgIDs(
            Iterable<String> values) {
      copyOnWrite();
      instance.addAllMsgIDs(values);
      return this;
    }

    /**
     * A null value reaches the private setter and throws NullPointerException there, after the
     * copy has been made.
     */
    public final Builder setID(
            String value) {
      copyOnWrite();
      instance.setID(value);
      return this;
    }

    public final Builder setGroupId(
            String value) {
      copyOnWrite();
      instance.setGroupId(value);
      return this;
    }


  }

}
