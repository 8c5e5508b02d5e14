/*
 * Models a protobuf-lite message with eight scalar fields (five strings, two int64 values and one
 * int32) and converts it to and from the protobuf wire format. The MERGE_FROM_STREAM case of
 * dynamicMethod reads tags from a CodedInputStream into the fields. getSerializedSize and writeTo
 * encode only fields holding a non-empty string or a non-zero number. The immutable
 * DEFAULT_INSTANCE from the static block seeds newBuilder, getDefaultInstance and parser, and
 * ChatMessageBuilder edits a copy of it through copyOnWrite.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ChatMessage2 extends GeneratedMessageLite<ChatMessage2, ChatMessage2.ChatMessageBuilder> implements ChatMessageOrBuilder2 {
    /**
     * A tag is the field number times 8 plus the wire type, which gives the case labels in
     * MERGE_FROM_STREAM: field 7 as a varint (type 0) is 56, and field 3 as a length-delimited
     * string (type 2) is 26.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * Shared immutable prototype; it is also what dynamicMethod returns after a stream merge,
     * while the parsed values stay in this.
     */
    private static final ChatMessage2 DEFAULT_INSTANCE;
    private static volatile Parser<ChatMessage2> PARSER;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    private int dataType_;
    /**
     * Strings start as the empty string rather than null, since sizing, writing and visiting all
     * call isEmpty on them.
     */
    public String fr_ = "";
    /**
     * <code>string id = 1;</code>
     */
    public String id_ = "";
    public String msgId_ = "";
    public String notice_ = "";
    private long originMsgTime_;
    /**
     * <code>int64 time = 2;</code>
     */
    public long time_;
    public String to_ = "";

    private ChatMessage2() {
    }

    public static ChatMessageBuilder newBuilder() {
        return (ChatMessageBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static ChatMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Entry point the protobuf-lite runtime calls to create instances and builders, merge, parse
     * and fetch the parser. For VISIT, arg0 is the visitor and arg1 the other message; for
     * MERGE_FROM_STREAM, arg0 is the input stream.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage2();
            // A non-null result tells the runtime the message is initialized; there are no
            // required fields to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ChatMessageBuilder();
            // Each visit call gets both values and whether each is set, with empty or zero
            // counting as unset. With the merge visitor, the value from info wins only when it is
            // set, so time_ 5 merged with info.time_ 0 stays 5.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ChatMessage2 info = (ChatMessage2) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !info.id_.isEmpty(), info.id_);
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, info.time_ != 0L, info.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !info.fr_.isEmpty(), info.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !info.to_.isEmpty(), info.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !info.msgId_.isEmpty(), info.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !info.notice_.isEmpty(), info.notice_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0, this.dataType_, info.dataType_ != 0, info.dataType_);
                this.originMsgTime_ = visitor.visitLong(this.originMsgTime_ != 0L, this.originMsgTime_,
                        info.originMsgTime_ != 0L, info.originMsgTime_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream stream = (CodedInputStream) arg0;

                // Reads one tag per pass until the input ends or an end-group tag is met. A field
                // that appears twice is overwritten, so its last occurrence wins.
                while (!done) {
                    try {
                        int tag = stream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1, wire type 2; readStringRequireUtf8 throws
                            // InvalidProtocolBufferException on bytes that are not valid UTF-8.
                            case 10:
                                this.id_ = stream.readStringRequireUtf8();
                                break;
                            case 16:
                                this.time_ = stream.readInt64();
                                break;
                            case 26:
                                this.fr_ = stream.readStringRequireUtf8();
                                break;
                            case 34:
                                this.to_ = stream.readStringRequireUtf8();
                                break;
                            case 42:
                                this.msgId_ = stream.readStringRequireUtf8();
                                break;
                            case 50:
                                this.notice_ = stream.readStringRequireUtf8();
                                break;
                            case 56:
                                this.dataType_ = stream.readInt32();
                                break;
                            case 64:
                                this.originMsgTime_ = stream.readInt64();
                                break;
                            // Unknown tag: skipField reads past the field and drops it, returning
                            // false only for an end-group tag, which stops the loop.
                            default:
                                if (!stream.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // MERGE_FROM_STREAM falls through to this break and so ends at the final return of
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the outer test skips the lock once a parser exists, and the
            // inner one stops two racing threads from each creating one; volatile PARSER makes the
            // result visible to unlocked reads.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }

        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed; after that, the cached value is returned without
        // reading the fields, even if a public field has since changed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!this.id_.isEmpty()) {
                // Each string term counts the tag, the length prefix and the UTF-8 bytes: id_ "ab"
                // costs 1 + 1 + 2 = 4 bytes, and time_ 5 then adds 1 + 1 = 2, making 6.
                size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
            }

            if (this.time_ != 0L) {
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
                size += CodedOutputStream.computeInt32Size(7, this.dataType_);
            }

            if (this.originMsgTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(8, this.originMsgTime_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Writes fields in ascending number order under the same tests as getSerializedSize, so the
     * bytes written match the computed size; changing a condition in only one of the two breaks
     * that match.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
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
        // Runs once when the class loads; makeImmutable marks the default instance, which builders
        // copy instead of changing.
        ChatMessage2 instance = new ChatMessage2();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static final class ChatMessageBuilder extends GeneratedMessageLite.Builder<ChatMessage2, ChatMessageBuilder> implements ChatMessageOrBuilder2 {
        private ChatMessageBuilder() {
            super(ChatMessage2.DEFAULT_INSTANCE);
        }

        public final ChatMessageBuilder setFr(String value) {
            // copyOnWrite comes first so a message already returned by build is copied, not
            // changed; it runs even when the value is then rejected.
            this.copyOnWrite();
            if (value == null) {
                // throw null raises NullPointerException, keeping null out of fields that isEmpty
                // is later called on.
                throw null;
            } else {
                ((ChatMessage2) this.instance).fr_ = value;
                return this;
            }
        }

        public final ChatMessageBuilder setId(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw null;
            } else {
                ((ChatMessage2) this.instance).id_ = value;
                return this;
            }
        }

        public final ChatMessageBuilder setMsgId(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw null;
            } else {
                ((ChatMessage2) this.instance).msgId_ = value;
                return this;
            }
        }

        public final ChatMessageBuilder setOriginMsgTime(long value) {
            this.copyOnWrite();
            ((ChatMessage2) this.instance).originMsgTime_ = value;
            return this;
        }

        public final ChatMessageBuilder setTime(long value) {
            this.copyOnWrite();
            ((ChatMessage2) this.instance).time_ = value;
            return this;
        }

        public final ChatMessageBuilder setTo(String value) {
            this.copyOnWrite();
            if (value == null) {
                throw null;
            } else {
                ((ChatMessage2) this.instance).to_ = value;
                return this;
            }
        }
    }
}
