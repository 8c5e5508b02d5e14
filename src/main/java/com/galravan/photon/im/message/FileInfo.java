/*
 * Holds a protobuf-lite message describing a file by name, size, hash algorithm, hash and URL, and
 * encodes and decodes it in the protobuf wire format. The nested Builder copies the shared frozen
 * default instance on its first write, then sets fields through the message's private
 * null-checking setters. The base class routes creation, merging, stream parsing and parser lookup
 * through dynamicMethod. getSerializedSize and writeTo emit only fields that differ from their
 * defaults, in field-number order.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class FileInfo extends
        GeneratedMessageLite<FileInfo, FileInfo.Builder> implements
        FileInfoOrBuilder {

    /**
     * Starting the strings empty rather than null lets the isEmpty checks in dynamicMethod,
     * getSerializedSize and writeTo run without a null guard.
     */
    private FileInfo() {
        name_ = "";
        hash_ = "";
        url_ = "";
    }

    /**
     * Field numbers match the wire tags read in MERGE_FROM_STREAM. A tag is the field number
     * shifted left three bits plus the wire type, so name (field 1, length-delimited type 2)
     * arrives as 10.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public String name_;

    public static final int SIZE_FIELD_NUMBER = 2;
    public long size_;

    public static final int HASHALG_FIELD_NUMBER = 3;
    /**
     * Kept as the raw enum number rather than a HashAlgorithm. A number read from the stream with
     * no matching constant is still held and written back out.
     */
    public int hashAlg_;

    public static final int HASH_FIELD_NUMBER = 4;
    public String hash_;

    public static final int URL_FIELD_NUMBER = 5;
    public String url_;

    /**
     * Only the constant's number is stored; a null constant throws NullPointerException before the
     * field changes.
     */
    private void setHashAlg(HashAlgorithm value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hashAlg_ = value.getNumber();
    }

    private void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name_ = value;
    }

    private void setHash(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hash_ = value;
    }

    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        url_ = value;
    }

    /**
     * Each setter calls copyOnWrite first, so the change lands in the builder's own copy and not
     * in the shared DEFAULT_INSTANCE or a message already built. Each returns this so calls can be
     * chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<FileInfo, FileInfo.Builder> implements
            FileInfoOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * No null check is needed for a primitive. A zero size is accepted but then counts as
         * unset and is left out of the encoding.
         */
        public final Builder setSize(long value) {
            copyOnWrite();
            instance.size_ = value;
            return this;
        }

        public final Builder setHashAlg(HashAlgorithm value) {
            copyOnWrite();
            instance.setHashAlg(value);
            return this;
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public final Builder setHash(String value) {
            copyOnWrite();
            instance.setHash(value);
            return this;
        }

        public final Builder setUrl(String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FileInfo();
            }
            // A non-null result tells the base class the message is initialized, since there are
            // no required fields to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // A field counts as present only when it differs from its default, so an empty string
            // or a zero reaches the visitor as absent. For example, merging another message whose
            // name_ is "a.txt" into one whose name_ is empty gives "a.txt".
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FileInfo other = (FileInfo) arg1;
                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                size_ = visitor.visitLong(size_ != 0, size_, other.size_ != 0, other.size_);
                hashAlg_ = visitor.visitInt(hashAlg_ != 0, hashAlg_, other.hashAlg_ != 0, other.hashAlg_);
                hash_ = visitor.visitString(!hash_.isEmpty(), hash_, !other.hash_.isEmpty(), other.hash_);
                url_ = visitor.visitString(!url_.isEmpty(), url_, !other.url_.isEmpty(), other.url_);
                Visitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Reads tags until readTag returns 0 at the end of input, assigning each known
                // field by its tag. A field that appears twice keeps the last value read.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    name_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 with varint type 0, decoded as a signed 64-bit
                                // value.
                                case 16: {
                                    size_ = input.readInt64();
                                    break;
                                }
                                case 24: {
                                    hashAlg_ = input.readEnum();
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();
                                    hash_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();
                                    url_ = s;
                                    break;
                                }
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which also ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with this partly filled message
                        // attached. Any other IOException is first wrapped as an
                        // InvalidProtocolBufferException, so callers see one type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached directly, and also by falling out of MERGE_FROM_STREAM once its loop ends,
            // so a finished parse returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The parser is created lazily with double-checked locking. Because PARSER is
            // volatile, a thread that sees it non-null also sees it fully built.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (FileInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }

        }
    }

    private static final FileInfo DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new FileInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<FileInfo> PARSER;

    public static Parser<FileInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final int getSerializedSize() {
        // The base class holds -1 until the size is computed. After that, the cached value is
        // returned without rechecking the fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;

        // Each field adds its tag and payload only under the same condition writeTo uses. For
        // example, name "a.txt" adds one tag byte, one length byte and five bytes of text, seven
        // in all.
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.name_);
        }

        if (this.size_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.size_);
        }

        if (this.hashAlg_ != com.galravan.photon.im.message.HashAlgorithm.NONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, this.hashAlg_);
        }

        if (!this.hash_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.hash_);
        }

        if (!this.url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.url_);
        }

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Fields are written in field-number order under the same conditions as getSerializedSize,
        // so the bytes written equal the size it reports.
        if (!this.name_.isEmpty()) {
            output.writeString(1, this.name_);
        }

        if (this.size_ != 0L) {
            output.writeInt64(2, this.size_);
        }

        if (this.hashAlg_ != com.galravan.photon.im.message.HashAlgorithm.NONE.getNumber()) {
            output.writeEnum(3, this.hashAlg_);
        }

        if (!this.hash_.isEmpty()) {
            output.writeString(4, this.hash_);
        }

        if (!this.url_.isEmpty()) {
            output.writeString(5, this.url_);
        }

    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
