/*
 * Holds a video message as a protobuf-lite message with four fields: url (1, string), videoTime
 * (2, int64), whRatio (3, float) and coverUrl (4, string). The Builder copies the frozen shared
 * default before its first write, and the parser fills a fresh mutable instance through the
 * MERGE_FROM_STREAM branch of dynamicMethod. getSerializedSize and writeTo visit the fields in
 * number order and skip any still at its default, an empty string or zero. The size is cached
 * after the first computation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class VideoMessage extends GeneratedMessageLite<VideoMessage, VideoMessage.Builder> implements VideoMessageOrBuilder {
    public static final int COVERURL_FIELD_NUMBER = 4;
    /**
     * Shared default that the static block at the end of the class freezes. Builders and the
     * parser start from it.
     */
    private static final VideoMessage DEFAULT_INSTANCE = new VideoMessage();
    public static final int URL_FIELD_NUMBER = 1;
    public static final int VIDEOTIME_FIELD_NUMBER = 2;
    public static final int WHRATIO_FIELD_NUMBER = 3;
    /**
     * Built lazily in GET_PARSER under double-checked locking. It is volatile so other threads see
     * a fully built parser.
     */
    private static volatile Parser<VideoMessage> PARSER;
    public String coverUrl_ = "";
    public String url_ = "";
    public long videoTime_;
    public float whRatio_;

    private VideoMessage() {
    }

    public static Builder newBuilder() {
        // The builder wraps the frozen default until its first setter, whose copyOnWrite call
        // swaps in a private copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static VideoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VideoMessage();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since there are no
                // required fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // For each of the four fields, presence is judged by the value: empty strings and
                // zeros count as unset. The visitor picks the result from both sides.
                String url = this.url_;
                boolean hasUrl = !url.isEmpty();
                String currentUrl = this.url_;
                String otherUrl = ((VideoMessage) arg1).url_;
                this.url_ = ((Visitor) arg0).visitString(hasUrl, currentUrl, !otherUrl.isEmpty(), otherUrl);
                long videoTime = this.videoTime_;
                boolean hasVideoTime = videoTime != 0;
                long otherVideoTime = ((VideoMessage) arg1).videoTime_;
                this.videoTime_ = ((Visitor) arg0).visitLong(hasVideoTime, videoTime, otherVideoTime != 0, otherVideoTime);
                float whRatio = this.whRatio_;
                // Both +0.0f and -0.0f compare equal to 0.0f, so either counts as unset and is
                // never written. NaN is not equal to 0.0f and counts as set.
                boolean hasWhRatio = whRatio != 0.0f;
                float otherWhRatio = ((VideoMessage) arg1).whRatio_;
                this.whRatio_ = ((Visitor) arg0).visitFloat(hasWhRatio, whRatio, otherWhRatio != 0.0f, otherWhRatio);
                String coverUrl = this.coverUrl_;
                boolean hasCoverUrl = !coverUrl.isEmpty();
                String currentCoverUrl = this.coverUrl_;
                String otherCoverUrl = ((VideoMessage) arg1).coverUrl_;
                this.coverUrl_ = ((Visitor) arg0).visitString(hasCoverUrl, currentCoverUrl, !otherCoverUrl.isEmpty(), otherCoverUrl);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A tag is (field << 3) | wire type. Tags 10 and 34 are fields 1 and
                            // 4, length-delimited; 16 is field 2 as a varint; 29 is field 3 as a
                            // fixed 32-bit value (24 + 5).
                            if (tag == 10) {
                                this.url_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 16) {
                                this.videoTime_ = input.readInt64();
                                continue;
                            } else if (tag == 29) {
                                this.whRatio_ = input.readFloat();
                                continue;
                            } else if (tag == 34) {
                                this.coverUrl_ = input.readStringRequireUtf8();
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
                    synchronized (VideoMessage.class) {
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
        if (!this.url_.isEmpty()) {
            // Example: url "ab" is 4 bytes (tag, length and 2 data bytes). A videoTime of 300 adds
            // 3 (tag and 2-byte varint), whRatio 1.5f adds 5 (tag and 4 fixed bytes), and an empty
            // coverUrl adds 0, for 12 in all.
            total = 0 + CodedOutputStream.computeStringSize(1, this.url_);
        }
        long videoTime = this.videoTime_;
        if (videoTime != 0) {
            total += CodedOutputStream.computeInt64Size(2, videoTime);
        }
        float whRatio = this.whRatio_;
        if (whRatio != 0.0f) {
            total += CodedOutputStream.computeFloatSize(3, whRatio);
        }
        if (!this.coverUrl_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(4, this.coverUrl_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes in field-number order and skips the same defaults that getSerializedSize leaves
        // out, so the two methods must change together.
        if (!this.url_.isEmpty()) {
            output.writeString(1, this.url_);
        }
        long videoTime = this.videoTime_;
        if (videoTime != 0) {
            output.writeInt64(2, videoTime);
        }
        float whRatio = this.whRatio_;
        if (whRatio != 0.0f) {
            output.writeFloat(3, whRatio);
        }
        if (!this.coverUrl_.isEmpty()) {
            output.writeString(4, this.coverUrl_);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VideoMessage, Builder> implements VideoMessageOrBuilder {
        private Builder() {
            super(VideoMessage.DEFAULT_INSTANCE);
        }

        /**
         * Package-private entry used by NEW_BUILDER. The byte argument only separates it from the
         * private constructor.
         */
        Builder(byte b) {
            this();
        }

        public final Builder setUrl(String value) {
            // A null value ends in the NullPointerException from throw null. An empty string is
            // stored but later treated as unset.
            copyOnWrite();
            if (value != null) {
                ((VideoMessage) this.instance).url_ = value;
                return this;
            }
            throw null;
        }

        public final Builder setVideoTime(long value) {
            // Any long is stored. Zero leaves the field out of the encoding.
            copyOnWrite();
            ((VideoMessage) this.instance).videoTime_ = value;
            return this;
        }

        public final Builder setWhRatio(float value) {
            // Any float is stored. A value equal to 0.0f, including -0.0f, is dropped when the
            // message is written.
            copyOnWrite();
            ((VideoMessage) this.instance).whRatio_ = value;
            return this;
        }

        public final Builder setCoverUrl(String value) {
            // A null cover url ends in the NullPointerException from throw null.
            copyOnWrite();
            if (value != null) {
                ((VideoMessage) this.instance).coverUrl_ = value;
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
