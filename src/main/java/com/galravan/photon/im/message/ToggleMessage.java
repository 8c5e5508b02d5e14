/*
 * Protocol-buffer lite message holding one boolean enable flag at field 1. Parsing sets enable_
 * from tag 8 and skips every other field, and a false flag is never written, so false and unset
 * look the same on the wire. The Builder declares no setters, so true reaches a message only
 * through parsing or merging. dynamicMethod supplies instances, the frozen default and a lazily
 * created shared parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ToggleMessage extends
        GeneratedMessageLite<ToggleMessage, ToggleMessage.Builder>
        implements ToggleMessageOrBuilder {
    public static final int ENABLE_FIELD_NUMBER = 1;
    /**
     * False is the default and is never written to the wire.
     */
    private boolean enable_;

    private ToggleMessage() {
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ToggleMessage();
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
                ToggleMessage other = (ToggleMessage) arg1;

                // The flag also serves as its own presence marker. When merging, an other.enable_
                // of true sets this flag to true, and false leaves the current value.
                enable_ = visitor.visitBoolean(enable_, enable_,
                        other.enable_, other.enable_);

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

                            // Tag 8 is field 1 as a varint: 1<<3|0. readBool treats any nonzero
                            // varint as true, and a later occurrence overwrites an earlier one.
                            case 8: {
                                enable_ = input.readBool();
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
            // Lazy double-checked creation of the shared parser under the class lock, which relies
            // on PARSER being volatile.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ToggleMessage.class) {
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

    private static final ToggleMessage DEFAULT_INSTANCE;

    static {
        // Frozen before it is shared, and every builder starts from it.
        DEFAULT_INSTANCE = new ToggleMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<ToggleMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Declares no setters, so building without a merge yields false.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ToggleMessage, Builder>
            implements ToggleMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    private static volatile Parser<ToggleMessage> PARSER;

    @java.lang.Override
    public final int getSerializedSize() {
        // The first computed size is cached, with -1 meaning not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (enable_) {
            // True costs one tag byte plus one value byte, 2 bytes in total, and false costs
            // nothing.
            size += CodedOutputStream
                    .computeBoolSize(1, enable_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Uses the same condition as getSerializedSize, so the bytes written match the counted
        // size.
        if (enable_) {
            output.writeBool(1, enable_);
        }
    }
}
