package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PVEventBody extends
        GeneratedMessageLite<PVEventBody, PVEventBody.Builder> implements
        PVEventBodyOrBuilder {
    /**
     * Strings start empty, not null, so a new instance already equals the default and writes
     * nothing.
     */
    private PVEventBody() {
        page_ = "";
        pageId_ = "";
    }

    public static final int PAGE_FIELD_NUMBER = 1;
    private String page_;

    /**
     * <code>string page = 1;</code>
     *
     * @return The page.
     */
    @Override
    public String getPage() {
        return page_;
    }

    /**
     * <code>string page = 1;</code>
     *
     * @return The bytes for page.
     */
    @Override
    public ByteString getPageBytes() {
        // A fresh ByteString is encoded on every call, so callers on a hot path should keep the
        // result instead of calling this repeatedly.
        return ByteString.copyFromUtf8(page_);
    }

    /**
     * <code>string page = 1;</code>
     *
     * @param value The page to set.
     */
    private void setPage(
            String value) {
        // Strings are never null in this message; null is rejected here so writeTo and
        // getSerializedSize can call isEmpty without a check.
        if (value == null) {
            throw new NullPointerException();
        }

        page_ = value;
    }

    /**
     * <code>string page = 1;</code>
     */
    private void clearPage() {

        // Clearing resets to the default instance's value, which the constructor sets to the empty
        // string.
        page_ = getDefaultInstance().getPage();
    }

    /**
     * <code>string page = 1;</code>
     *
     * @param value The bytes for page to set.
     */
    private void setPageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 so a string set this way can always be written
        // back out.
        checkByteStringIsUtf8(value);
        page_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;

    /**
     * @return The enum numeric value on the wire for type.
     */
    @Override
    public int getTypeValue() {
        return type_;
    }

    /**
     * @param value The enum numeric value on the wire for type to set.
     */
    private void setTypeValue(int value) {
        // Any int is accepted, including numbers PVType does not define; they are written out
        // unchanged.
        type_ = value;
    }

    /**
     * @return The type.
     */
    @Override
    public PVType getType() {
        // forNumber returns null for numbers outside the enum, so those are mapped to UNRECOGNIZED
        // instead of null.
        PVType result = PVType.forNumber(type_);
        return result == null ? PVType.UNRECOGNIZED : result;
    }

    /**
     * @param value The type to set.
     */
    private void setType(PVType value) {
        // Passing UNRECOGNIZED here is expected to fail in getNumber, since it stands for no wire
        // value.
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value.getNumber();
    }

    private void clearType() {
        // 0 is the default for type_, matching the value writeTo leaves out.
        type_ = 0;
    }

    public static final int DURATION_FIELD_NUMBER = 3;
    private long duration_;

    /**
     * <code>int64 duration = 3;</code>
     *
     * @return The duration.
     */
    @Override
    public long getDuration() {
        return duration_;
    }

    /**
     * <code>int64 duration = 3;</code>
     *
     * @param value The duration to set.
     */
    private void setDuration(long value) {

        duration_ = value;
    }

    /**
     * <code>int64 duration = 3;</code>
     */
    private void clearDuration() {

        duration_ = 0L;
    }

    public static final int IS_BACK_FIELD_NUMBER = 4;
    /**
     * Stored as a 64-bit number on the wire even though the name reads as a flag; any value other
     * than 0 is written.
     */
    private long isBack_;

    /**
     * <code>int64 is_back = 4;</code>
     *
     * @return The isBack.
     */
    @Override
    public long getIsBack() {
        return isBack_;
    }

    /**
     * <code>int64 is_back = 4;</code>
     *
     * @param value The isBack to set.
     */
    private void setIsBack(long value) {

        isBack_ = value;
    }

    /**
     * <code>int64 is_back = 4;</code>
     */
    private void clearIsBack() {

        isBack_ = 0L;
    }

    public static final int IS_CONTAINER_FIELD_NUMBER = 5;
    private long isContainer_;

    /**
     * <code>int64 is_container = 5;</code>
     *
     * @return The isContainer.
     */
    @Override
    public long getIsContainer() {
        return isContainer_;
    }

    /**
     * <code>int64 is_container = 5;</code>
     *
     * @param value The isContainer to set.
     */
    private void setIsContainer(long value) {

        isContainer_ = value;
    }

    /**
     * <code>int64 is_container = 5;</code>
     */
    private void clearIsContainer() {

        isContainer_ = 0L;
    }

    public static final int PAGE_ID_FIELD_NUMBER = 6;
    private String pageId_;

    /**
     * <code>string page_id = 6;</code>
     *
     * @return The pageId.
     */
    @Override
    public String getPageId() {
        return pageId_;
    }

    /**
     * <code>string page_id = 6;</code>
     *
     * @return The bytes for pageId.
     */
    @Override
    public ByteString getPageIdBytes() {
        return ByteString.copyFromUtf8(pageId_);
    }

    /**
     * <code>string page_id = 6;</code>
     *
     * @param value The pageId to set.
     */
    private void setPageId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        pageId_ = value;
    }

    /**
     * <code>string page_id = 6;</code>
     */
    private void clearPageId() {

        pageId_ = getDefaultInstance().getPageId();
    }

    /**
     * <code>string page_id = 6;</code>
     *
     * @param value The bytes for pageId to set.
     */
    private void setPageIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        pageId_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings and zero numbers are not written, so a default instance serializes to zero
        // bytes.
        if (!page_.isEmpty()) {
            output.writeString(1, getPage());
        }
        // Proto3 omits default values on the wire; this relies on BEGIN being the zero value, so a
        // reader that sees no field 2 ends up with type_ 0.
        if (type_ != PVType.BEGIN.getNumber()) {
            output.writeEnum(2, type_);
        }
        if (duration_ != 0L) {
            output.writeInt64(3, duration_);
        }
        if (isBack_ != 0L) {
            output.writeInt64(4, isBack_);
        }
        if (isContainer_ != 0L) {
            output.writeInt64(5, isContainer_);
        }
        if (!pageId_.isEmpty()) {
            output.writeString(6, getPageId());
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached after the first call; this is only sound because the message is not
        // changed once built, as all setters are private and reached through a builder's copy.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!page_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getPage());
        }
        // These conditions must match writeTo exactly, or the cached size will disagree with the
        // bytes actually written.
        if (type_ != PVType.BEGIN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, type_);
        }
        if (duration_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, duration_);
        }
        if (isBack_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, isBack_);
        }
        if (isContainer_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, isContainer_);
        }
        if (!pageId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getPageId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static PVEventBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parse failures surface as InvalidProtocolBufferException; an empty input gives a message
        // with every field at its default.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVEventBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVEventBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVEventBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVEventBody parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVEventBody parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes.
     */
    public static PVEventBody parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PVEventBody parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVEventBody parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVEventBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the shared default instance; the builder copies it before the first change,
        // so the default is never modified.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PVEventBody prototype) {
        // The prototype's non-default fields are merged onto a fresh copy of the default, leaving
        // the prototype itself untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter calls copyOnWrite first so that a message already returned by build() is not
     * changed by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PVEventBody, Builder> implements
            PVEventBodyOrBuilder {
        // Construct using com.talvetra.mts.datatransfer.protobuf.PVEventBody.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string page = 1;</code>
         *
         * @return The page.
         */
        @Override
        public String getPage() {
            return instance.getPage();
        }

        /**
         * <code>string page = 1;</code>
         *
         * @return The bytes for page.
         */
        @Override
        public ByteString getPageBytes() {
            return instance.getPageBytes();
        }

        /**
         * <code>string page = 1;</code>
         *
         * @param value The page to set.
         * @return This builder for chaining.
         */
        public Builder setPage(
                String value) {
            // Must come before the set: it swaps in a private copy if the current instance is
            // already shared.
            copyOnWrite();
            instance.setPage(value);
            return this;
        }

        /**
         * <code>string page = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPage() {
            copyOnWrite();
            instance.clearPage();
            return this;
        }

        /**
         * <code>string page = 1;</code>
         *
         * @param value The bytes for page to set.
         * @return This builder for chaining.
         */
        public Builder setPageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPageBytes(value);
            return this;
        }

        /**
         * @return The enum numeric value on the wire for type.
         */
        @Override
        public int getTypeValue() {
            return instance.getTypeValue();
        }

        /**
         * @param value The enum numeric value on the wire for type to set.
         * @return This builder for chaining.
         */
        public Builder setTypeValue(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }

        /**
         * @return The type.
         */
        @Override
        public PVType getType() {
            return instance.getType();
        }

        /**
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(PVType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>int64 duration = 3;</code>
         *
         * @return The duration.
         */
        @Override
        public long getDuration() {
            return instance.getDuration();
        }

        /**
         * <code>int64 duration = 3;</code>
         *
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public Builder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        /**
         * <code>int64 duration = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        /**
         * <code>int64 is_back = 4;</code>
         *
         * @return The isBack.
         */
        @Override
        public long getIsBack() {
            return instance.getIsBack();
        }

        /**
         * <code>int64 is_back = 4;</code>
         *
         * @param value The isBack to set.
         * @return This builder for chaining.
         */
        public Builder setIsBack(long value) {
            copyOnWrite();
            instance.setIsBack(value);
            return this;
        }

        /**
         * <code>int64 is_back = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsBack() {
            copyOnWrite();
            instance.clearIsBack();
            return this;
        }

        /**
         * <code>int64 is_container = 5;</code>
         *
         * @return The isContainer.
         */
        @Override
        public long getIsContainer() {
            return instance.getIsContainer();
        }

        /**
         * <code>int64 is_container = 5;</code>
         *
         * @param value The isContainer to set.
         * @return This builder for chaining.
         */
        public Builder setIsContainer(long value) {
            copyOnWrite();
            instance.setIsContainer(value);
            return this;
        }

        /**
         * <code>int64 is_container = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsContainer() {
            copyOnWrite();
            instance.clearIsContainer();
            return this;
        }

        /**
         * <code>string page_id = 6;</code>
         *
         * @return The pageId.
         */
        @Override
        public String getPageId() {
            return instance.getPageId();
        }

        /**
         * <code>string page_id = 6;</code>
         *
         * @return The bytes for pageId.
         */
        @Override
        public ByteString getPageIdBytes() {
            return instance.getPageIdBytes();
        }

        /**
         * <code>string page_id = 6;</code>
         *
         * @param value The pageId to set.
         * @return This builder for chaining.
         */
        public Builder setPageId(
                String value) {
            copyOnWrite();
            instance.setPageId(value);
            return this;
        }

        /**
         * <code>string page_id = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPageId() {
            copyOnWrite();
            instance.clearPageId();
            return this;
        }

        /**
         * <code>string page_id = 6;</code>
         *
         * @param value The bytes for pageId to set.
         * @return This builder for chaining.
         */
        public Builder setPageIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPageIdBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Builders and parsers obtain fresh instances through this case; it must return a
                // new object, never DEFAULT_INSTANCE.
                return new PVEventBody();
            }
            case IS_INITIALIZED: {
                // Every field here is optional, so any instance counts as initialized; a non-null
                // return signals that.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or nested fields exist, so there is nothing to freeze beyond what
                // the base class does.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PVEventBody other = (PVEventBody) arg1;
                // Each field is only taken from other when it is non-default there, so merging a
                // message with empty or zero fields leaves the current values as they are.
                page_ = visitor.visitString(!page_.isEmpty(), page_,
                        !other.page_.isEmpty(), other.page_);
                // Unlike writeTo, this compares against 0 directly; both agree only while BEGIN
                // keeps the number 0.
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                duration_ = visitor.visitLong(duration_ != 0L, duration_,
                        other.duration_ != 0L, other.duration_);
                isBack_ = visitor.visitLong(isBack_ != 0L, isBack_,
                        other.isBack_ != 0L, other.isBack_);
                isContainer_ = visitor.visitLong(isContainer_ != 0L, isContainer_,
                        other.isContainer_ != 0L, other.isContainer_);
                pageId_ = visitor.visitString(!pageId_.isEmpty(), pageId_,
                        !other.pageId_.isEmpty(), other.pageId_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        // Tag = (field number << 3) | wire type: varint fields 2..5 give 16, 24,
                        // 32, 40, and length-delimited strings 1 and 6 give 10 and 50. Changing a
                        // field number means changing its case here too.
                        switch (tag) {
                            // A tag of 0 means the input ended, so the loop stops here rather than
                            // on an exception.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Bytes that are not valid UTF-8 make this throw, so a parsed
                                // page_ is always a well-formed string.
                                page_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                // The raw number is kept even if PVType has no constant for it;
                                // getType then reports UNRECOGNIZED while getTypeValue still
                                // returns the number.
                                type_ = input.readEnum();
                                break;
                            case 24:
                                duration_ = input.readInt64();
                                break;
                            case 32:
                                isBack_ = input.readInt64();
                                break;
                            case 40:
                                isContainer_ = input.readInt64();
                                break;
                            case 50:
                                pageId_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped rather than rejected, so newer
                                // senders can add fields without breaking this reader; skipField
                                // returns false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped;
                    // the partly filled message is attached so callers can inspect what was read
                    // before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are turned into InvalidProtocolBufferException first so
                    // callers see one exception type for every parse failure.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                }
                // The return value of MERGE_FROM_STREAM is not the merged message; the fields of
                // this instance were filled in place.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the shared parser; PARSER is volatile so a thread
                // seeing it non-null also sees a fully built parser.
                if (PARSER == null) {
                    synchronized (PVEventBody.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<PVEventBody>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any operation not handled above is not supported by this message type.
        throw new UnsupportedOperationException();
    }


    private static final PVEventBody DEFAULT_INSTANCE;

    static {
        // The default instance is created and frozen once at class load, and shared by every
        // builder and parse call.
        DEFAULT_INSTANCE = new PVEventBody();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PVEventBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PVEventBody> PARSER;

    public static Parser<PVEventBody> parser() {
        // Goes through the default instance so the same lazily created parser is reused.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
