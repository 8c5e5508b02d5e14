/*
 * A protocol-buffer-lite reply message with six fields: two strings, three ints and a long. Like
 * ChatMessage3, it is encoded proto3-style, so empty strings and zeros are omitted. Callers reach
 * it through parser(); GET_PARSER lazily builds a parser from the frozen default instance, and
 * that parser fills fresh instances via MERGE_FROM_STREAM. The getters then expose four of the
 * fields. getSerializedSize and writeTo cover the same six fields in number order.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ResponseMessage extends
        GeneratedMessageLite<ResponseMessage, ResponseMessage.Builder> implements
        ResponseMessageOrBuilder {
    /**
     * The tags follow (field << 3) | wireType: 10, 16, 24, 32, 42 and 48, as in MERGE_FROM_STREAM
     * below.
     */
    public static final int ID_FIELD_NUMBER = 1;
    public static final int RETTYPE_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    public static final int EC_FIELD_NUMBER = 4;
    public static final int EM_FIELD_NUMBER = 5;
    public static final int DATATYPE_FIELD_NUMBER = 6;
    private static final ResponseMessage DEFAULT_INSTANCE;
    private static volatile Parser<ResponseMessage> PARSER;
    private String id_ = "";
    private int retType_;
    private long time_;
    private int ec_;
    private String em_ = "";
    private int dataType_;

    private ResponseMessage() {
    }

    /**
     * Returns "" when field 1 was absent, which cannot be told apart from an empty id that was
     * sent.
     */
    public String getId() {
        return id_;
    }

    /**
     * Returns 0 when field 3 was absent or was sent as zero.
     */
    public long getTime() {
        return time_;
    }

    public int getEc() {
        return ec_;
    }

    public String getEm() {
        return em_;
    }

    /**
     * Every call returns the same parser, created on first use by GET_PARSER.
     */
    public static Parser<ResponseMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ResponseMessage();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ResponseMessage other = (ResponseMessage) arg1;
                // Presence means non-empty for strings and non-zero for numbers. With a merging
                // visitor, the set values in other overwrite this one, while unset ones leave it
                // alone.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_,
                        !other.id_.isEmpty(), other.id_);
                this.retType_ = visitor.visitInt(this.retType_ != 0, this.retType_,
                        other.retType_ != 0, other.retType_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_,
                        other.time_ != 0L, other.time_);
                this.ec_ = visitor.visitInt(this.ec_ != 0, this.ec_,
                        other.ec_ != 0, other.ec_);
                this.em_ = visitor.visitString(!this.em_.isEmpty(), this.em_,
                        !other.em_.isEmpty(), other.em_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0,
                        this.dataType_, other.dataType_ != 0, other.dataType_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;

                while (!done) {
                    try {
                        // A tag of 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A tag that repeats overwrites the earlier value, so the last one
                            // wins.
                            case 10:
                                this.id_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                this.retType_ = input.readInt32();
                                break;
                            case 24:
                                this.time_ = input.readInt64();
                                break;
                            // ec_ is read as a varint; negative values take 10 bytes.
                            case 32:
                                this.ec_ = input.readInt32();
                                break;
                            case 42:
                                this.em_ = input.readStringRequireUtf8();
                                break;
                            case 48:
                                this.dataType_ = input.readInt32();
                                break;
                            // A known number with the wrong wire type also lands here. For
                            // example, field 5 sent as a varint (tag 40) is skipped, so em_ stays
                            // "".
                            default:
                                // Unknown fields are skipped; stop when they cannot be
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance is attached to the error so the caller can
                        // inspect what was read.
                        throw new RuntimeException(
                                e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A stream failure is reported as InvalidProtocolBufferException, just
                        // like a malformed one.
                        throw new RuntimeException(
                                (new InvalidProtocolBufferException(
                                        e.getMessage()))
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The lock is taken only while PARSER is null; the second check keeps racing
                // threads to one parser.
                if (PARSER == null) {
                    synchronized (ResponseMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; after the first call, the cached sum is returned
        // unchanged.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!this.id_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, this.id_);
            }

            if (this.retType_ != 0) {
                // For example, a retType_ of 3 costs 1 tag byte plus 1 value byte = 2; a negative
                // value costs 11.
                size += CodedOutputStream.computeInt32Size(2, this.retType_);
            }

            if (this.time_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, this.time_);
            }

            if (this.ec_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.ec_);
            }

            if (!this.em_.isEmpty()) {
                // A 5-character ASCII em_ costs 1 + 1 + 5 = 7 bytes.
                size += CodedOutputStream.computeStringSize(5, this.em_);
            }

            if (this.dataType_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, this.dataType_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each skip here mirrors one in getSerializedSize, so the written length matches the
        // reported size.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }

        if (this.retType_ != 0) {
            output.writeInt32(2, this.retType_);
        }

        if (this.time_ != 0L) {
            output.writeInt64(3, this.time_);
        }

        if (this.ec_ != 0) {
            output.writeInt32(4, this.ec_);
        }

        if (!this.em_.isEmpty()) {
            output.writeString(5, this.em_);
        }

        if (this.dataType_ != 0) {
            output.writeInt32(6, this.dataType_);
        }

    }

    static {
        DEFAULT_INSTANCE = new ResponseMessage();
        // The frozen default is shared by the parser and by builders, which copy it before
        // editing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ResponseMessage, ResponseMessage.Builder> implements
            ResponseMessageOrBuilder {
        private Builder() {
            super(ResponseMessage.DEFAULT_INSTANCE);
        }

        /**
         * NEW_BUILDER uses this; the byte only separates it from the private constructor.
         */
        Builder(byte unused) {
            this();
        }
    }
}
