/*
 * Protocol-buffer lite message with no fields. Parsing reads and discards every field until the
 * input ends, and the message always serializes to zero bytes. dynamicMethod supplies new
 * instances, a builder, the frozen default instance and a lazily created shared parser, while
 * visiting and freezing have nothing to act on.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage2 extends
        GeneratedMessageLite<EmptyMessage2, EmptyMessage2.Builder>
        implements EmptyMessageOrBuilder2 {
    private EmptyMessage2() {
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // No field holds mutable state, so freezing does nothing.
            case MAKE_IMMUTABLE: {

                return null;
            }
            // With no fields to compare or merge, visiting returns this message unchanged for any
            // visitor.
            case VISIT: {
                return this;
            }
            // Every nonzero tag reaches the default case and is skipped, so any well-formed input
            // parses to an empty message.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;

                boolean done = false;
                while (!done) {
                    try {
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

                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are wrapped in RuntimeException because dynamicMethod
                        // declares no checked exceptions, and the partly read message is attached.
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
            // Lazy double-checked creation on the class lock. The volatile PARSER ensures a
            // non-null read sees a complete parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (EmptyMessage2.class) {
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

    private static final EmptyMessage2 DEFAULT_INSTANCE;

    static {
        // Frozen before it is shared, and it is the starting point of every builder.
        DEFAULT_INSTANCE = new EmptyMessage2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<EmptyMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Declares no setters, so any message built from it is empty.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<EmptyMessage2, Builder>
            implements EmptyMessageOrBuilder2 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    private static volatile Parser<EmptyMessage2> PARSER;

    @java.lang.Override
    public final int getSerializedSize() {
        // The size is cached with -1 as the not-yet-computed marker, and with no fields it is
        // always 0.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes nothing, which matches the size of 0 reported above.
     */
    @java.lang.Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
    }
}
