/*
 * Protocol-buffer-lite message with two UTF-8 strings, an id and a room id, plus a 64-bit time.
 * Builders copy the immutable DEFAULT_INSTANCE before their first setter call and then write
 * straight into its private fields. dynamicMethod is the runtime's single entry point: it makes
 * instances and builders, merges through a visitor, decodes wire bytes field by field and hands
 * out one lazily built parser. Encoding leaves out empty strings and a zero time, and
 * getSerializedSize caches its total on first use.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RoomEvent extends GeneratedMessageLite<RoomEvent, RoomEvent.Builder> implements RoomEventOrBuilder {
    private static final RoomEvent DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<RoomEvent> PARSER;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * These fields are private, so only the Builder and dynamicMethod write them; they start empty
     * and at 0.
     */
    private String id_ = "";
    private String roomId_ = "";
    private long time_;

    static {
        RoomEvent roomEvent = new RoomEvent();
        DEFAULT_INSTANCE = roomEvent;
        // The default is frozen at class load, and newBuilder, parser and every Builder start from
        // this shared copy.
        roomEvent.makeImmutable();
    }

    private RoomEvent() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomEvent, Builder> implements RoomEventOrBuilder {
        private Builder() {
            super(RoomEvent.DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite runs first, so a RoomEvent already built from this builder keeps its old
         * time. Any long is accepted, negatives included.
         */
        public final Builder setTime(long j) {
            copyOnWrite();
            ((RoomEvent) this.instance).time_ = j;
            return this;
        }

        public final Builder setId(String str) {
            copyOnWrite();
            // A null argument throws NullPointerException through throw null, after copyOnWrite
            // has already run; setRoomId does the same.
            if (str != null) {
                ((RoomEvent) this.instance).id_ = str;
                return this;
            }
            throw null;
        }

        public final Builder setRoomId(String str) {
            copyOnWrite();
            if (str != null) {
                ((RoomEvent) this.instance).roomId_ = str;
                return this;
            }
            throw null;
        }

        Builder(byte b) {
            this();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<RoomEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomEvent();
            // A non-null answer means the message is initialized, because it has no required
            // fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                RoomEvent roomEvent = (RoomEvent) obj2;
                // A field counts as present when its string is non-empty or its time is nonzero,
                // and that lets the visitor choose between this message's value and the other's
                // for each field.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !roomEvent.id_.isEmpty(), roomEvent.id_);
                this.roomId_ = visitor.visitString(!this.roomId_.isEmpty(), this.roomId_, !roomEvent.roomId_.isEmpty(), roomEvent.roomId_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, roomEvent.time_ != 0, roomEvent.time_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                while (!z) {
                    try {
                        // A tag is the field number times eight plus the wire type. Tags 10 and 18
                        // are fields 1 and 2 as length-delimited values, and 24 is field 3 as a
                        // varint.
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                this.id_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 18) {
                                this.roomId_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 24) {
                                // A later occurrence of a field overwrites an earlier one, and the
                                // string fields above work the same way.
                                this.time_ = codedInputStream.readInt64();
                                continue;
                            }
                            // Tag 0 marks the end of input. Unknown fields are skipped, and a
                            // false from skipField stops parsing.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer check lets later calls skip the lock, and the inner check makes only
                // one thread create the parser. PARSER is volatile so other threads see it fully
                // built.
                if (PARSER == null) {
                    synchronized (RoomEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
        // A value of -1 means the size has not been computed yet; after the first call the cached
        // total is returned without reading the fields again.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (!this.id_.isEmpty()) {
            i = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(2, this.roomId_);
        }
        long j = this.time_;
        if (j != 0) {
            // A negative time costs ten bytes as an int64 varint, while a time of 1 takes one tag
            // byte plus one value byte.
            i += CodedOutputStream.computeInt64Size(3, j);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Uses the same default tests and field order as getSerializedSize, so the bytes written
        // match the cached size.
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            codedOutputStream.writeString(2, this.roomId_);
        }
        long j = this.time_;
        if (j != 0) {
            codedOutputStream.writeInt64(3, j);
        }
    }
}
