/*
 * Protobuf lite message carrying an image URL, a thumbnail URL and a width-to-height ratio as
 * fields 1, 2 and 3. writeTo and getSerializedSize emit only fields that differ from their
 * defaults. dynamicMethod serves the library's lifecycle operations: creating instances and
 * builders, merging, parsing, and handing out the shared default and parser. The nested Builder
 * changes its own mutable instance through the message's private setters, and the frozen
 * DEFAULT_INSTANCE seeds every builder and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ImageInfo
        extends GeneratedMessageLite<ImageInfo, ImageInfo.Builder>
        implements ImageInfoOrBuilder {
    private ImageInfo() {
    }

    public static final int URL_FIELD_NUMBER = 1;
    public String url_ = "";

    public static final int THUMBURL_FIELD_NUMBER = 2;
    public String thumbUrl_ = "";

    public static final int WHRATIO_FIELD_NUMBER = 3;
    public float whRatio_;

    /**
     * Rejects null with NullPointerException so url_ stays non-null, which writeTo and
     * getSerializedSize rely on when they call isEmpty.
     */
    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.url_ = value;
    }

    private void setThumbUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.thumbUrl_ = value;
    }

    @Override
    public final void writeTo(
            final com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // An empty string is the default and is not written; a freshly parsed instance gets it
        // back from the field initializer.
        if (!url_.isEmpty()) {
            output.writeString(1, url_);
        }
        if (!thumbUrl_.isEmpty()) {
            output.writeString(2, thumbUrl_);
        }
        float value1 = this.whRatio_;
        // A zero ratio is skipped, and negative zero compares equal to 0 so it is skipped too;
        // field 3 is written as a fixed 4-byte float.
        if (value1 != 0) {
            output.writeFloat(3, value1);
        }
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; later calls return the
        // cached value, so the fields must not change after the size is first taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!url_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, url_);
        }
        if (!thumbUrl_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, thumbUrl_);
        }
        float value1 = this.whRatio_;
        if (value1 != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, value1);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ImageInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
            final MethodToInvoke method,
            Object arg0, final Object arg1) {
        // Each case answers one library operation; MERGE_FROM_STREAM has no return and, once its
        // loop ends, falls through to GET_DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ImageInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merges field by field: each visit call gets whether this and other hold a
            // non-default value plus both values, and the visitor picks the result; for the merge
            // visitor a non-empty value from other replaces this one.
            case VISIT: {
                final Visitor visitor = (Visitor) arg0;
                final ImageInfo other = (ImageInfo) arg1;
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                this.thumbUrl_ = visitor.visitString(!this.thumbUrl_.isEmpty(), this.thumbUrl_, !other.thumbUrl_.isEmpty(), other.thumbUrl_);
                float float1 = this.whRatio_;
                boolean equal1 = float1 != 0;
                float1 = this.whRatio_;
                float equal2 = float1;
                float1 = other.whRatio_;
                boolean equal3 = float1 != 0;
                float1 = other.whRatio_;
                float equal4 = float1;
                this.whRatio_ = visitor.visitFloat(
                        equal1, equal2, equal3, equal4);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                final com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags combine field number and wire type as (number << 3) | type: 10 is
                        // field 1 length-delimited (1*8+2), 18 is field 2 (2*8+2), and 29 is field
                        // 3 fixed32 (3*8+5); a tag of 0 marks end of input.
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 10: {
                                this.url_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                this.thumbUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 29: {
                                this.whRatio_ = input.readFloat();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions carrying the partly
                        // filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (final java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation; PARSER is volatile so a thread that skips the lock
                // still sees a fully built parser.
                if (PARSER == null) {
                    synchronized (ImageInfo.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Edits a mutable copy of the message; each setter calls copyOnWrite before assigning so the
     * change lands on the builder's own instance.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ImageInfo, Builder>
            implements
            ImageInfoOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setWhRatio(float value) {
            copyOnWrite();
            instance.whRatio_ = value;
            return this;
        }

        public final Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        public final Builder setThumbUrl(String value) {
            copyOnWrite();
            instance.setThumbUrl(value);
            return this;
        }

    }

    /**
     * Shared frozen empty message returned by getDefaultInstance and used as the base for builders
     * and the parser.
     */
    private static final ImageInfo DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ImageInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ImageInfo> PARSER;
}
