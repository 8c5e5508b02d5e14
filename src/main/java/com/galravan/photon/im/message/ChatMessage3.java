/*
 * A protocol-buffer-lite message with eight fields: five strings, two longs and one int. It is
 * encoded proto3-style, so empty strings and zeros are never written and read back as unset. The
 * library drives everything through dynamicMethod. Parsing goes through the lazily built parser
 * into MERGE_FROM_STREAM, which fills a fresh mutable instance tag by tag. getSerializedSize and
 * writeTo walk the same fields in field-number order, so the size they report and the bytes they
 * write agree. Builder edits a private copy taken from the shared immutable default instance that
 * the static block creates.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * 消息格式3
 */
public final class ChatMessage3 extends
        GeneratedMessageLite<ChatMessage3, ChatMessage3.Builder> implements
        ChatMessageOrBuilder3 {
    /**
     * Each field number here must match the tag cases in MERGE_FROM_STREAM and the numbers passed
     * in getSerializedSize and writeTo. For example, field 1 as a length-delimited string gives
     * tag (1 << 3) | 2 = 10.
     */
    public static final int ID_FIELD_NUMBER = 1;
    public String id_ = "";

    public static final int TIME_FIELD_NUMBER = 2;
    /**
     * A time_ of 0 counts as unset: it is left off the wire, and a parsed message without field 2
     * also holds 0.
     */
    public long time_;

    public static final int FR_FIELD_NUMBER = 3;
    public String fr_ = "";

    public static final int TO_FIELD_NUMBER = 4;
    public String to_ = "";

    public static final int MSGID_FIELD_NUMBER = 5;
    public String msgId_ = "";

    public static final int NOTICE_FIELD_NUMBER = 6;
    public String notice_ = "";

    /**
     * Field 7 is a varint, so its tag is (7 << 3) | 0 = 56; field 8 gives 64 the same way.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * The shared prototype, assigned once in the static block. Builders start from it and the
     * parser is built from it.
     */
    private static final ChatMessage3 DEFAULT_INSTANCE;
    /**
     * This is null until the first GET_PARSER request. volatile lets the unlocked first check
     * there see a fully constructed parser.
     */
    private static volatile Parser<ChatMessage3> PARSER;
    /**
     * Within this class, these two are filled only by parsing or by the VISIT branch.
     */
    private int dataType_;
    private long originMsgTime_;

    /**
     * Instances come only from NEW_MUTABLE_INSTANCE and the static initializer.
     */
    private ChatMessage3() {
    }

    /**
     * This goes through GET_PARSER in dynamicMethod, so every caller gets the same lazily created
     * parser.
     */
    public static Parser<ChatMessage3> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The builder first wraps the default instance; its first setter call makes the private copy.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * This is the single dispatch point the library uses for each operation. What arg0 and arg1
     * mean depends on method.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage3();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ChatMessage3 other = (ChatMessage3) arg1;
                // For each field, the presence flag is "non-empty" or "non-zero". The visitor
                // picks the result from those flags and values. With a merging visitor, a set
                // value in other replaces this one. For example, this.time_ = 5 with other.time_ =
                // 0 keeps 5.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_,
                        !other.id_.isEmpty(), other.id_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_,
                        other.time_ != 0L, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_,
                        !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_,
                        !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(),
                        this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(),
                        this.notice_, !other.notice_.isEmpty(), other.notice_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0,
                        this.dataType_, other.dataType_ != 0, other.dataType_);
                this.originMsgTime_ = visitor.visitLong(this.originMsgTime_ != 0L,
                        this.originMsgTime_, other.originMsgTime_ != 0L,
                        other.originMsgTime_);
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
                // Goes from 0 to 1 either at end of input or on a tag that skipField refuses.
                byte done = 0;

                while (done == 0) {
                    try {
                        // readTag returns 0 once the input is exhausted, which is what ends the
                        // loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                break;
                            // Each tag equals (field << 3) | wireType. A repeated tag is handled
                            // by plain assignment, so the last occurrence in the input wins.
                            case 10:
                                // Input bytes that are not valid UTF-8 raise
                                // InvalidProtocolBufferException, which is wrapped below.
                                this.id_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                // The value is read as a varint, so a negative time occupies 10
                                // bytes on the wire.
                                this.time_ = input.readInt64();
                                break;
                            case 26:
                                this.fr_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.to_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                this.msgId_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.notice_ = input.readStringRequireUtf8();
                                break;
                            case 56:
                                this.dataType_ = input.readInt32();
                                break;
                            case 64:
                                this.originMsgTime_ = input.readInt64();
                                break;
                            // A known field number sent with another wire type also ends up here.
                            // For example, field 1 as a varint has tag 8; it is skipped and id_
                            // keeps its prior value.
                            default:
                                // Unknown fields are skipped; stop when they cannot be
                                if (!input.skipField(tag)) {
                                    done = 1;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // setUnfinishedMessage attaches this partly filled instance, so whoever
                        // catches the error can reach the fields read before the failure.
                        throw new RuntimeException(
                                e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is converted into an InvalidProtocolBufferException
                        // carrying the same message, so both failure paths look alike to the
                        // caller.
                        throw new RuntimeException(
                                (new InvalidProtocolBufferException(
                                        e.getMessage()))
                                        .setUnfinishedMessage(this));
                    }
                }
                // The fields that were read live in this instance, which the library created
                // through NEW_MUTABLE_INSTANCE.
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the inner check stops two racing threads from each building one.
                if (PARSER == null) {
                    synchronized (ChatMessage3.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            // Any operation not listed above is unsupported.
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The first call sums the present fields and caches the total
        // for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!this.id_.isEmpty()) {
                // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
                // example, "ab" gives 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeStringSize(1, this.id_);
            }

            if (this.time_ != 0L) {
                // A time_ of 1000 needs a 2-byte varint, so 1 + 2 = 3. A negative value needs 10
                // bytes, so 11.
                size += CodedOutputStream.computeInt64Size(2, this.time_);
            }

            if (!this.fr_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, this.fr_);
            }

            if (!this.to_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, this.to_);
            }

            if (!this.msgId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.msgId_);
            }

            if (!this.notice_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, this.notice_);
            }

            if (this.dataType_ != 0) {
                // A negative int32 is sign-extended to 64 bits, so it takes 10 varint bytes plus 1
                // tag byte.
                size += CodedOutputStream.computeInt32Size(7, this.dataType_);
            }

            if (this.originMsgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(8,
                        this.originMsgTime_);
            }

            // Later calls return this cached number, so it reflects the fields as they stood at
            // the first call.
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The same default-value checks as in getSerializedSize apply here, so the bytes written
        // equal the size reported; fields go out in ascending number order.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }

        if (this.time_ != 0L) {
            output.writeInt64(2, this.time_);
        }

        if (!this.fr_.isEmpty()) {
            output.writeString(3, this.fr_);
        }

        if (!this.to_.isEmpty()) {
            output.writeString(4, this.to_);
        }

        if (!this.msgId_.isEmpty()) {
            output.writeString(5, this.msgId_);
        }

        if (!this.notice_.isEmpty()) {
            output.writeString(6, this.notice_);
        }

        if (this.dataType_ != 0) {
            output.writeInt32(7, this.dataType_);
        }

        if (this.originMsgTime_ != 0L) {
            output.writeInt64(8, this.originMsgTime_);
        }

    }

    static {
        DEFAULT_INSTANCE = new ChatMessage3();
        // Once frozen, the default can be shared. Builders copy it before any change rather than
        // editing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Setters return this, so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ChatMessage3, ChatMessage3.Builder> implements
            ChatMessageOrBuilder3 {
        private Builder() {
            super(ChatMessage3.DEFAULT_INSTANCE);
        }

        public final Builder setTime(long value) {
            // copyOnWrite swaps in a private copy before the first change, so neither the default
            // instance nor a message already built is altered.
            this.copyOnWrite();
            this.instance.time_ = value;
            return this;
        }

        public final Builder setId(String value) {
            this.copyOnWrite();
            // The null check runs after copyOnWrite, so a rejected null still leaves the builder
            // on its own copy. An empty string is accepted but never serialized.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.instance.id_ = value;
                return this;
            }
        }

        public final Builder setFr(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.instance.fr_ = value;
                return this;
            }
        }

        public final Builder setTo(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.instance.to_ = value;
                return this;
            }
        }

        public final Builder setMsgId(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.instance.msgId_ = value;
                return this;
            }
        }

        /**
         * This is the constructor NEW_BUILDER calls; the byte only makes its signature differ from
         * the private no-arg one.
         */
        Builder(byte unused) {
            this();
        }
    }
}
