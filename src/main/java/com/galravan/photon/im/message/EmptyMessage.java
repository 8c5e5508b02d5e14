/*
 * Defines a protobuf-lite message with no fields: parsing reads and discards every field until the
 * input ends, sizing yields zero, and writing emits nothing. The immutable DEFAULT_INSTANCE from
 * the static block backs parser(), and EmptyMessageBuilder has nothing to set.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements EmptyMessageOrBuilder {
    private static final EmptyMessage DEFAULT_INSTANCE;
    private static volatile Parser<EmptyMessage> PARSER;

    private EmptyMessage() {
    }

    /**
     * The only public static accessor in this class; the parser comes from the GET_PARSER case.
     */
    public static Parser<EmptyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * VISIT has no fields to merge and returns this unchanged; IS_INITIALIZED returns a non-null
     * value to mark the message initialized.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new EmptyMessage.EmptyMessageBuilder();
            case VISIT:
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream stream = (CodedInputStream) arg0;

                // Each pass reads a tag. A non-zero tag that skipField can pass over keeps the
                // loop going, while tag 0 (end of input) or an end-group tag stops it, so any
                // field content is accepted and dropped.
                while (!done) {
                    try {
                        int tag = stream.readTag();
                        if (tag != 0 && stream.skipField(tag)) {
                            continue;
                        }

                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // Parsing falls through here and ends at the return of DEFAULT_INSTANCE below.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (EmptyMessage.class) {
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
        byte size = 0;
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        } else {
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Nothing to write, matching the size of zero.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    static {
        EmptyMessage instance = new EmptyMessage();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    /**
     * Obtained through dynamicMethod's NEW_BUILDER case, since the constructor is private; it
     * offers no setters because the message has no fields.
     */
    public static final class EmptyMessageBuilder extends GeneratedMessageLite.Builder<EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements EmptyMessageOrBuilder {
        private EmptyMessageBuilder() {
            super(EmptyMessage.DEFAULT_INSTANCE);
        }
    }
}
