/*
 * Hand-wired protobuf-lite message with three strings, a 64-bit time and a repeated string list,
 * all dispatched through GeneratedMessageLite's dynamicMethod. A frozen shared default instance
 * backs the builder, the parser and the empty result, while stream parsing and merging run inside
 * dynamicMethod. getSerializedSize and writeTo must agree on which fields reach the wire: empty
 * strings, zero time and an empty list are skipped. Builder setters call copyOnWrite before
 * changing the wrapped instance.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MessageReceipt extends GeneratedMessageLite<MessageReceipt, MessageReceipt.Builder> implements MessageReceiptOrBuilder {
    private static final MessageReceipt DEFAULT_INSTANCE;
    /**
     * Field numbers on the wire are id 1, time 2, fr 3, to 4 and msgIds 5; the parser's tags are
     * each number times eight plus its wire type.
     */
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGIDS_FIELD_NUMBER = 5;
    private static volatile Parser<MessageReceipt> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    private int bitField0_;
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    /**
     * Starts as the shared empty list, which cannot be modified, so each add path swaps in a
     * mutableCopy first.
     */
    public Internal.ProtobufList<String> msgIds_ = GeneratedMessageLite.emptyProtobufList();
    public long time_;

    static {
        MessageReceipt messageReceipt = new MessageReceipt();
        DEFAULT_INSTANCE = messageReceipt;
        messageReceipt.makeImmutable();
    }

    private MessageReceipt() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageReceipt();
            case IS_INITIALIZED:
                // A non-null result tells the runtime the message is initialized; no field here is
                // required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, because the strings and the long are already
                // immutable values.
                this.msgIds_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                MessageReceipt messageReceipt = (MessageReceipt) obj2;
                // Each visit passes whether this side and the other hold a non-default value, so
                // on merge the other side's value wins only when it is set; an empty string or
                // zero time counts as unset.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !messageReceipt.id_.isEmpty(), messageReceipt.id_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, messageReceipt.time_ != 0, messageReceipt.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !messageReceipt.fr_.isEmpty(), messageReceipt.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !messageReceipt.to_.isEmpty(), messageReceipt.to_);
                this.msgIds_ = visitor.visitList(this.msgIds_, messageReceipt.msgIds_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= messageReceipt.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                boolean z = false;
                while (!z) {
                    try {
                        // Tags traced: 10 is field 1 length-delimited, 16 is field 2 varint, 26,
                        // 34 and 42 are fields 3 to 5 length-delimited, and 0 means the input has
                        // ended.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            this.id_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 16) {
                            this.time_ = codedInputStream.readInt64();
                        } else if (readTag == 26) {
                            this.fr_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 34) {
                            this.to_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 42) {
                            String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                            // Repeated entries append in wire order; the first append copies the
                            // shared empty list.
                            if (!this.msgIds_.isModifiable()) {
                                this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
                            }
                            this.msgIds_.add(readStringRequireUtf8);
                        } else if (!codedInputStream.skipField(readTag)) {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e2) {
                        // dynamicMethod cannot throw checked exceptions, so parse failures travel
                        // as RuntimeException carrying the partly filled message.
                        throw new RuntimeException(e2.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Breaking here falls through to the final return of DEFAULT_INSTANCE, as
                // GET_DEFAULT_INSTANCE also does.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the parser at most once
                // across threads.
                if (PARSER == null) {
                    synchronized (MessageReceipt.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        // The memoized size is -1 until first computed, after which it is returned as is.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each field counts only when non-default, mirroring the checks in writeTo.
        int computeStringSize = this.id_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, this.id_) + 0;
        long j = this.time_;
        if (j != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.fr_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(4, this.to_);
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.msgIds_.size(); i3++) {
            i2 += CodedOutputStream.computeStringSizeNoTag(this.msgIds_.get(i3));
        }
        // Every list entry adds one tag byte plus its length-prefixed text; for ids "ab" and "c"
        // that is 3 + 2 bytes of data plus 2 tag bytes, 7 in all.
        int size = computeStringSize + i2 + (this.msgIds_.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in number order with the same skip rules as getSerializedSize; an
        // empty list writes nothing.
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(1, this.id_);
        }
        long j = this.time_;
        if (j != 0) {
            codedOutputStream.writeInt64(2, j);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(4, this.to_);
        }
        for (int i = 0; i < this.msgIds_.size(); i++) {
            codedOutputStream.writeString(5, this.msgIds_.get(i));
        }
    }

    public static MessageReceipt getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageReceipt> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a copy of the default instance; each setter copies on write before changing a field.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageReceipt, Builder> implements MessageReceiptOrBuilder {
        private Builder() {
            super(MessageReceipt.DEFAULT_INSTANCE);
        }

        /**
         * Used by NEW_BUILDER; the byte argument only gives the constructor a distinct signature.
         */
        Builder(byte b) {
            this();
        }

        /**
         * Setting 0 makes time count as unset, so it is neither sized nor written.
         */
        public final Builder setTime(long j) {
            copyOnWrite();
            ((MessageReceipt) this.instance).time_ = j;
            return this;
        }

        public final Builder addAllMsgIds(Iterable<String> iterable) {
            copyOnWrite();
            MessageReceipt messageReceipt = (MessageReceipt) this.instance;
            // The list may still be the shared or frozen one, so it is copied before appending
            // every element of the iterable.
            if (!messageReceipt.msgIds_.isModifiable()) {
                messageReceipt.msgIds_ = GeneratedMessageLite.mutableCopy(messageReceipt.msgIds_);
            }
            AbstractMessageLite.addAll(iterable, messageReceipt.msgIds_);
            return this;
        }

        public final Builder setId(String str) {
            copyOnWrite();
            // throw null raises a NullPointerException, so null is rejected while an empty string
            // is allowed and means unset on the wire.
            if (str == null) {
                throw null;
            }
            ((MessageReceipt) this.instance).id_ = str;
            return this;
        }

        public final Builder setFr(String str) {
            copyOnWrite();
            if (str == null) {
                throw null;
            }
            ((MessageReceipt) this.instance).fr_ = str;
            return this;
        }

        public final Builder setTo(String str) {
            copyOnWrite();
            if (str == null) {
                throw null;
            }
            ((MessageReceipt) this.instance).to_ = str;
            return this;
        }
    }

    /**
     * Starting from the default instance, the builder begins with every field unset.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
}
