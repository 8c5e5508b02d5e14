/*
 * Carries three int32 values and one byte string as a protobuf-lite message and moves it to and
 * from the wire format. MERGE_FROM_STREAM in dynamicMethod fills the fields from a
 * CodedInputStream. getSerializedSize and writeTo encode only fields that are non-zero or
 * non-empty. The immutable DEFAULT_INSTANCE from the static block seeds newBuilder,
 * getDefaultInstance and parser, and DataPacketBuilder edits a copy of it through copyOnWrite.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DataPacket extends GeneratedMessageLite<DataPacket, DataPacket.DataPacketBuilder> implements DataPacketOrBuilder {
    /**
     * <code>int32 arg1 = 1;</code>
     */
    public static final int ARG1_FIELD_NUMBER = 1;
    public int arg1_;
    /**
     * <code>int32 arg2 = 2;</code>
     */
    public static final int ARG2_FIELD_NUMBER = 2;
    public int arg2_;
    /**
     * <code>bytes data = 3;</code>
     */
    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Defaults to the shared ByteString.EMPTY, which VISIT treats as the unset value.
     */
    public ByteString data_ = ByteString.EMPTY;
    /**
     * <code>int32 size = 4;</code>
     */
    public static final int SIZE_FIELD_NUMBER = 4;
    public int size_;
    private static final DataPacket DEFAULT_INSTANCE;
    private static volatile Parser<DataPacket> PARSER;

    private DataPacket() {
    }

    public static DataPacket.DataPacketBuilder newBuilder() {
        return (DataPacket.DataPacketBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static DataPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataPacket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Entry point the protobuf-lite runtime calls for each operation; arg0 and arg1 are the
     * visitor and other message for VISIT, and arg0 is the input stream for MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DataPacket();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new DataPacket.DataPacketBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                DataPacket info = (DataPacket) arg1;
                this.arg1_ = visitor.visitInt(this.arg1_ != 0, this.arg1_, info.arg1_ != 0, info.arg1_);
                this.arg2_ = visitor.visitInt(this.arg2_ != 0, this.arg2_, info.arg2_ != 0, info.arg2_);
                // Presence of data_ is tested by reference to ByteString.EMPTY, so only that
                // shared instance counts as unset here, whereas sizing and writing test isEmpty.
                this.data_ = visitor.visitByteString(this.data_ != ByteString.EMPTY, this.data_,
                        info.data_ != ByteString.EMPTY, info.data_);
                this.size_ = visitor.visitInt(this.size_ != 0, this.size_, info.size_ != 0, info.size_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream stream = (CodedInputStream) arg0;

                // Loops until tag 0, or until skipField meets an end-group tag; a repeated field
                // number overwrites, so the last value wins.
                while (!done) {
                    try {
                        int tag = stream.readTag();
                        // tag 0 marks the end of the input
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.arg1_ = stream.readInt32();
                        } else if (tag == 16) {
                            this.arg2_ = stream.readInt32();
                        } else if (tag == 26) {
                            this.data_ = stream.readBytes();
                        } else if (tag == 32) {
                            this.size_ = stream.readInt32();
                        } else if (!stream.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // filled message travels with the error, and other IOExceptions are first
                        // converted to the same type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }

                // The return value is DEFAULT_INSTANCE; the parsed values stay in this.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                break;
            // Created once under the class lock; the second null test stops two racing threads
            // from each building a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (DataPacket.class) {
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
        // A value of -1 marks an uncomputed size; once set, the cached value is returned even if a
        // public field has since changed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.arg1_ != 0) {
                // computeInt32Size counts the tag plus the varint: arg1_ 300 costs 1 + 2 = 3
                // bytes, and arg2_ -5 costs 1 + 10 = 11, because negatives are sign-extended to 64
                // bits.
                size = 0 + CodedOutputStream.computeInt32Size(1, this.arg1_);
            }

            if (this.arg2_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.arg2_);
            }

            // Any zero-length data is skipped, since isEmpty checks size rather than identity.
            if (!this.data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(3, this.data_);
            }

            if (this.size_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.size_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Uses the same order and conditions as getSerializedSize, so the written length equals the
     * computed one.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.arg1_ != 0) {
            output.writeInt32(1, this.arg1_);
        }

        if (this.arg2_ != 0) {
            output.writeInt32(2, this.arg2_);
        }

        if (!this.data_.isEmpty()) {
            output.writeBytes(3, this.data_);
        }

        if (this.size_ != 0) {
            output.writeInt32(4, this.size_);
        }

    }

    static {
        // Runs once at class load; the immutable default instance is what builders start from and
        // copy.
        DataPacket instance = new DataPacket();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static final class DataPacketBuilder extends GeneratedMessageLite.Builder<DataPacket, DataPacket.DataPacketBuilder> implements DataPacketOrBuilder {
        private DataPacketBuilder() {
            super(DataPacket.DEFAULT_INSTANCE);
        }

        public final DataPacket.DataPacketBuilder setArg1(int value) {
            this.copyOnWrite();
            ((DataPacket) this.instance).arg1_ = value;
            return this;
        }

        public final DataPacket.DataPacketBuilder setArg2(int value) {
            this.copyOnWrite();
            ((DataPacket) this.instance).arg2_ = value;
            return this;
        }

        /**
         * copyOnWrite runs before the null check; throw null raises NullPointerException, so data_
         * never receives null from here.
         */
        public final DataPacket.DataPacketBuilder setData(ByteString value) {
            this.copyOnWrite();
            if (value == null) {
                throw null;
            } else {
                ((DataPacket) this.instance).data_ = value;
                return this;
            }
        }

        public final DataPacket.DataPacketBuilder setSize(int value) {
            this.copyOnWrite();
            ((DataPacket) this.instance).size_ = value;
            return this;
        }
    }
}
