/*
 * Holds a text message as a protobuf-lite message with one string field, field 1. The Builder
 * copies the frozen shared default before its first write, and the parser fills a fresh mutable
 * instance through the MERGE_FROM_STREAM branch of dynamicMethod. An empty text counts as unset:
 * it is neither counted nor written, so such a message encodes to zero bytes. The serialized size
 * is cached after the first computation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.Builder> implements TextMessageOrBuilder {
    /**
     * Shared default that the static block at the end of the class freezes. Builders and the
     * parser start from it.
     */
    private static final TextMessage DEFAULT_INSTANCE = new TextMessage();
    /**
     * Built lazily in GET_PARSER under double-checked locking. It is volatile so other threads see
     * a fully built parser.
     */
    private static volatile Parser<TextMessage> PARSER;
    public static final int TEXT_FIELD_NUMBER = 1;
    public String text_ = "";

    private TextMessage() {
    }

    public static Builder newBuilder() {
        // The builder wraps the frozen default until setText's copyOnWrite call gives it a private
        // copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static TextMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TextMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TextMessage();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since there are no
                // required fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                String text = this.text_;
                // An empty text counts as unset on either side, because the field has no separate
                // has-flag.
                boolean hasText = !text.isEmpty();
                String currentText = this.text_;
                String otherText = ((TextMessage) arg1).text_;
                this.text_ = ((Visitor) arg0).visitString(hasText, currentText, !otherText.isEmpty(), otherText);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1, length-delimited ((1 << 3) | 2). Tag 0 marks the
                            // end of input.
                            if (tag == 10) {
                                this.text_ = input.readStringRequireUtf8();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions. The partly
                        // filled message is attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (TextMessage.class) {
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
        // -1 marks a size not yet computed. After that, the stored value is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (!this.text_.isEmpty()) {
            // Example: "hi" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. A 200-byte
            // UTF-8 text needs a 2-byte length, giving 203.
            total = 0 + CodedOutputStream.computeStringSize(1, this.text_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Skips an empty text, just as getSerializedSize does, so the written bytes match the
        // computed size.
        if (!this.text_.isEmpty()) {
            output.writeString(1, this.text_);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextMessage, Builder> implements TextMessageOrBuilder {
        private Builder() {
            super(TextMessage.DEFAULT_INSTANCE);
        }

        /**
         * Package-private entry used by NEW_BUILDER. The byte argument only separates it from the
         * private constructor.
         */
        Builder(byte b) {
            this();
        }

        public final Builder setText(String value) {
            // A null value ends in the NullPointerException from throw null. An empty string is
            // stored but later treated as unset.
            copyOnWrite();
            if (value != null) {
                ((TextMessage) this.instance).text_ = value;
                return this;
            }
            throw null;
        }
    }

    static {
        // Freezes the shared default once it exists, so changes must go through a builder's copy.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
