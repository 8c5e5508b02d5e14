/*
 * Holds a protocol-buffer lite message with a boolean flag, an int limit and a repeated list of
 * process-name strings, and converts it to and from the wire format. dynamicMethod handles
 * creation, freezing, merging by visitor, stream parsing and the lazily built parser. A false
 * flag, a zero limit and an empty list all count as unset and are never written. The fields are
 * filled only by parsing or merging, since the Builder has no setters.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final  class ReportConfig2 extends
        GeneratedMessageLite<ReportConfig2,
        ReportConfig2.Builder> implements
        ReportConfigOrBuilder2 {
  private ReportConfig2() {
    // The list starts as the shared empty list, and the first parsed element makes a mutable copy
    // of it.
    processes_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int ALLOWMOBILENET_FIELD_NUMBER = 1;
  private boolean allowMobileNet_;

  public static final int FILECOUNTLIMIT_FIELD_NUMBER = 2;
  private int fileCountLimit_;

  public static final int PROCESSES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> processes_;

  @Override
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportConfig2();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        processes_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ReportConfig2 other = (ReportConfig2) arg1;
        // The flag is passed as its own presence marker, so a merge can turn false into true but
        // never true into false.
        allowMobileNet_ = visitor.visitBoolean(allowMobileNet_, allowMobileNet_,
                other.allowMobileNet_, other.allowMobileNet_);
        // A limit of 0 counts as unset. For example, merging other's 0 into this 5 keeps 5, while
        // merging 3 into 5 gives 3.
        fileCountLimit_ = visitor.visitInt(fileCountLimit_ != 0, fileCountLimit_,
                other.fileCountLimit_ != 0, other.fileCountLimit_);
        processes_ = visitor.visitList(processes_, other.processes_);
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
            int tag = input.readTag();
            // The tags are 8=(1<<3)|0 for the bool, 16=(2<<3)|0 for the int and 26=(3<<3)|2 for
            // each string. Tag 0 means the input has ended.
            if (tag == 0) {
              done = true;
            } else if (tag == 8) {
              // field 1, varint
              allowMobileNet_ = input.readBool();
            } else if (tag == 16) {
              // field 2, varint
              fileCountLimit_ = input.readInt32();
            } else if (tag == 26) {
              // field 3, length-delimited string
              String s = input.readStringRequireUtf8();
              // A frozen or shared list cannot be added to, so it is copied once before the first
              // append.
              if (!processes_.isModifiable()) {
                processes_ = GeneratedMessageLite.mutableCopy(processes_);
              }
              processes_.add(s);
            } else if (!input.skipField(tag)) {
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
        com.google.protobuf.Parser<ReportConfig2> parser = PARSER;
        if (parser == null) {
          synchronized (ReportConfig2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<ReportConfig2>(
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


  private static final ReportConfig2 DEFAULT_INSTANCE = new ReportConfig2();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<ReportConfig2> PARSER;

  public static com.google.protobuf.Parser<ReportConfig2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // A false flag adds nothing, just as writeTo skips it.
    if (allowMobileNet_ != false) {
      size += com.google.protobuf.CodedOutputStream
              .computeBoolSize(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(2, fileCountLimit_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < processes_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
                .computeStringSizeNoTag(processes_.get(i));
      }
      size += dataSize;
      // One tag byte is added for each element. For example, ["ab"] gives 1 length byte, 2 data
      // bytes and 1 tag byte, 4 in all.
      size += 1 * processes_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    // The fields are written in field-number order and skip the same defaults as
    // getSerializedSize, so the cached size matches the bytes written.
    if (allowMobileNet_ != false) {
      output.writeBool(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      output.writeInt32(2, fileCountLimit_);
    }
    for (int i = 0; i < processes_.size(); i++) {
      output.writeString(3, processes_.get(i));
    }
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  com.galravan.photon.im.message.ReportConfig2, Builder> implements
          com.galravan.photon.im.message.ReportConfigOrBuilder2 {
    private Builder() {
      super(ReportConfig2.DEFAULT_INSTANCE);
    }


  }

}
