/*
 * Protocol-buffer lite message holding one int32 level at field 1. Parsing fills level_ from tag 8
 * and skips every other field. getSerializedSize and writeTo emit level_ only when it is nonzero,
 * so 0 and unset look the same on the wire. The Builder declares no setters, so a nonzero level
 * reaches a message only through parsing or merging.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class LevelMessage extends
        GeneratedMessageLite<LevelMessage, LevelMessage.Builder>
        implements LevelMessageOrBuilder {
    public static final int LEVEL_FIELD_NUMBER = 1;
    /**
     * Holds any int32. Negative values go on the wire as ten-byte varints because int32 is
     * sign-extended to 64 bits.
     */
    private int level_;

    private LevelMessage() {
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LevelMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LevelMessage other = (LevelMessage) arg1;

                // Nonzero counts as present. Merging in an other.level_ of 7 replaces the current
                // value, while an other.level_ of 0 keeps it.
                level_ = visitor.visitInt(level_ != 0, level_,
                        other.level_ != 0, other.level_);

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;

                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks end of input, and skipField returns false on an
                        // end-group tag. Either one stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }

                            // Tag 8 is field 1 as a varint: 1<<3|0. A repeated occurrence
                            // overwrites the earlier value.
                            case 8: {
                                level_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse failures are wrapped in RuntimeException because
                        // dynamicMethod declares no checked exceptions, and the partly read
                        // message is attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(
                                        this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Lazy double-checked creation of the shared parser, which relies on PARSER being
            // volatile.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (LevelMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final LevelMessage DEFAULT_INSTANCE;

    static {
        // Frozen before it is shared, and every builder starts from it.
        DEFAULT_INSTANCE = new LevelMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<LevelMessage> PARSER;

    public static Parser<LevelMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Declares no setters, so building without a merge yields level 0.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<LevelMessage, Builder>
            implements LevelMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @java.lang.Override
    public final int getSerializedSize() {
        // The first computed size is cached, with -1 meaning not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (level_ != 0) {
            // A tag byte plus the varint, e.g. level 5 gives 1 + 1 = 2 bytes, 300 gives 1 + 2 = 3
            // bytes, and -1 gives 1 + 10 = 11 bytes.
            size += CodedOutputStream
                    .computeInt32Size(1, level_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Uses the same nonzero test as getSerializedSize, so the bytes written match the counted
        // size.
        if (level_ != 0) {
            output.writeInt32(1, level_);
        }
    }
}
