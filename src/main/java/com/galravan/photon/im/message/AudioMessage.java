/*
 * Holds an audio message as a protobuf-lite message with a string url (field 1) and a 64-bit audio
 * time (field 2). Instances come from two paths: the Builder, which copies the frozen shared
 * default before its first write, or the parser, which fills a fresh mutable instance through the
 * MERGE_FROM_STREAM branch of dynamicMethod. getSerializedSize and writeTo skip any field still at
 * its default, an empty string or zero, so a message with both fields unset encodes to zero bytes.
 * The serialized size is cached after its first computation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AudioMessage extends GeneratedMessageLite<AudioMessage, AudioMessage.Builder> implements AudioMessageOrBuilder {
    public static final int AUDIOTIME_FIELD_NUMBER = 2;
    /**
     * Shared default that the static block at the end of the class freezes. Builders and the
     * parser start from it.
     */
    private static final AudioMessage DEFAULT_INSTANCE = new AudioMessage();
    /**
     * Built lazily in the GET_PARSER branch under double-checked locking. It is volatile so other
     * threads see a fully built parser.
     */
    private static volatile Parser<AudioMessage> PARSER;
    public static final int URL_FIELD_NUMBER = 1;
    public long audioTime_;
    public String url_ = "";

    private AudioMessage() {
    }

    public static Builder newBuilder() {
        // The builder wraps the frozen default until its first setter. That setter's copyOnWrite
        // call swaps in a private copy, so the shared default is never written.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static AudioMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AudioMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AudioMessage();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized. This message has no
                // required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // Presence is judged by the value itself: an empty url or a zero time counts as
                // unset, since neither field has a separate has-flag.
                String url = this.url_;
                boolean hasUrl = !url.isEmpty();
                String currentUrl = this.url_;
                String otherUrl = ((AudioMessage) arg1).url_;
                this.url_ = ((Visitor) arg0).visitString(hasUrl, currentUrl, !otherUrl.isEmpty(), otherUrl);
                long audioTime = this.audioTime_;
                boolean hasAudioTime = audioTime != 0;
                long otherAudioTime = ((AudioMessage) arg1).audioTime_;
                this.audioTime_ = ((Visitor) arg0).visitLong(hasAudioTime, audioTime, otherAudioTime != 0, otherAudioTime);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as (number << 3) | type. Tag
                        // 10 is field 1 length-delimited, 16 is field 2 as a varint, and 0 means
                        // end of input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.url_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag == 16) {
                                this.audioTime_ = input.readInt64();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException that carries the partly filled message.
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
                    synchronized (AudioMessage.class) {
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
        // -1 marks a size not yet computed. Once stored, the value is reused and never recomputed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (!this.url_.isEmpty()) {
            // Example: url "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. An
            // audioTime of 300 adds 1 tag byte and a 2-byte varint, giving 7.
            total = 0 + CodedOutputStream.computeStringSize(1, this.url_);
        }
        long audioTime = this.audioTime_;
        if (audioTime != 0) {
            total += CodedOutputStream.computeInt64Size(2, audioTime);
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
        long audioTime = this.audioTime_;
        if (audioTime != 0) {
            output.writeInt64(2, audioTime);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AudioMessage, Builder> implements AudioMessageOrBuilder {
        private Builder() {
            super(AudioMessage.DEFAULT_INSTANCE);
        }

        /**
         * Package-private entry used by NEW_BUILDER. The byte argument only separates it from the
         * private constructor.
         */
        Builder(byte b) {
            this();
        }

        public final Builder setUrl(String value) {
            // A null value ends in the NullPointerException raised by throw null. An empty string
            // is accepted but later treated as unset.
            copyOnWrite();
            if (value != null) {
                ((AudioMessage) this.instance).url_ = value;
                return this;
            }
            throw null;
        }

        public final Builder setAudioTime(long value) {
            copyOnWrite();
            ((AudioMessage) this.instance).audioTime_ = value;
            return this;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned and freezes it, so any change must go through a
        // builder's copy.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
