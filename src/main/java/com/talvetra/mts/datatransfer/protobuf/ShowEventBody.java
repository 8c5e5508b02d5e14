/*
 * Defines a protobuf-lite message holding three UTF-8 string fields (page as field 1, action as
 * field 2, logid as field 3), with static parse helpers, a Builder and the reflective dispatch the
 * lite runtime calls. Reads go straight to the fields, while every change passes through the
 * Builder, which calls copyOnWrite before it touches its private instance through the private
 * setters. Serialization writes only non-empty fields in field-number order and caches the
 * computed size. Parsing walks the input tags inside dynamicMethod and fills a fresh mutable
 * instance. The shared immutable DEFAULT_INSTANCE seeds builders, parsers and field clearing.
 */
package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Immutable once built: the mutators are private, and only the Builder's copy-on-write instance or
 * the parse loop in dynamicMethod changes field values.
 */
public final class ShowEventBody extends
        GeneratedMessageLite<ShowEventBody, ShowEventBody.Builder> implements
        ShowEventBodyOrBuilder {
    /**
     * Every field starts as the empty string, so the getters never return null, and the empty
     * string stands for "not set" on the wire.
     */
    private ShowEventBody() {
        page_ = "";
        action_ = "";
        logid_ = "";
    }

    /**
     * Field numbers match the tags the parse loop expects: tag = number << 3 | 2 for
     * length-delimited strings, so page (1) arrives as tag 10.
     */
    public static final int PAGE_FIELD_NUMBER = 1;
    private String page_;
    /**
     * <pre>
     * 页面信息
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    @Override
    public String getPage() {
        return page_;
    }
    /**
     * <pre>
     * 页面信息
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    @Override
    public ByteString
    getPageBytes() {
        // A new ByteString is encoded from the String on each call, so callers who need the bytes
        // repeatedly should keep the result.
        return ByteString.copyFromUtf8(page_);
    }
    /**
     * <pre>
     * 页面信息
     * </pre>
     *
     * <code>string page = 1;</code>
     * @param value The page to set.
     */
    private void setPage(
            String value) {
        // Null is rejected here; to reset the field, the Builder's clear method sets the empty
        // string instead.
        if (value == null) {
            throw new NullPointerException();
        }

        page_ = value;
    }
    /**
     * <pre>
     * 页面信息
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    private void clearPage() {

        // The default instance's page is the empty string set by the constructor, so clearing
        // makes the field absent from serialized output.
        page_ = getDefaultInstance().getPage();
    }
    /**
     * <pre>
     * 页面信息
     * </pre>
     *
     * <code>string page = 1;</code>
     * @param value The bytes for page to set.
     */
    private void setPageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before conversion, so the stored String always round-trips to
        // the same bytes.
        checkByteStringIsUtf8(value);
        page_ = value.toStringUtf8();
    }

    /**
     * Tag 18 on the wire (2 << 3 | 2).
     */
    public static final int ACTION_FIELD_NUMBER = 2;
    private String action_;
    /**
     * <pre>
     * 动作
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    @Override
    public String getAction() {
        return action_;
    }
    /**
     * <pre>
     * 动作
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    @Override
    public ByteString
    getActionBytes() {
        return ByteString.copyFromUtf8(action_);
    }
    /**
     * <pre>
     * 动作
     * </pre>
     *
     * <code>string action = 2;</code>
     * @param value The action to set.
     */
    private void setAction(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        action_ = value;
    }
    /**
     * <pre>
     * 动作
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    private void clearAction() {

        action_ = getDefaultInstance().getAction();
    }
    /**
     * <pre>
     * 动作
     * </pre>
     *
     * <code>string action = 2;</code>
     * @param value The bytes for action to set.
     */
    private void setActionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        action_ = value.toStringUtf8();
    }

    /**
     * Tag 26 on the wire (3 << 3 | 2).
     */
    public static final int LOGID_FIELD_NUMBER = 3;
    private String logid_;
    /**
     * <pre>
     * 日志id
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    @Override
    public String getLogid() {
        return logid_;
    }
    /**
     * <pre>
     * 日志id
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    @Override
    public ByteString
    getLogidBytes() {
        return ByteString.copyFromUtf8(logid_);
    }
    /**
     * <pre>
     * 日志id
     * </pre>
     *
     * <code>string logid = 3;</code>
     * @param value The logid to set.
     */
    private void setLogid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        logid_ = value;
    }
    /**
     * <pre>
     * 日志id
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    private void clearLogid() {

        logid_ = getDefaultInstance().getLogid();
    }
    /**
     * <pre>
     * 日志id
     * </pre>
     *
     * <code>string logid = 3;</code>
     * @param value The bytes for logid to set.
     */
    private void setLogidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        logid_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings are skipped, so a field set to "" and a field never set serialize the same
        // way, and parsing either gives back "".
        if (!page_.isEmpty()) {
            output.writeString(1, getPage());
        }
        if (!action_.isEmpty()) {
            output.writeString(2, getAction());
        }
        if (!logid_.isEmpty()) {
            output.writeString(3, getLogid());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; after the first call the cached value is returned
        // without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!page_.isEmpty()) {
            // Each entry costs one tag byte plus a varint length plus the UTF-8 bytes, for example
            // page "home" gives 1 + 1 + 4 = 6 bytes.
            size += CodedOutputStream
                    .computeStringSize(1, getPage());
        }
        if (!action_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getAction());
        }
        if (!logid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getLogid());
        }
        // Caching is sound because a built message's fields are changed only on a builder's own
        // copy, never on an instance that was already sized.
        memoizedSerializedSize = size;
        return size;
    }

    public static ShowEventBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the base class, which takes a new mutable
        // instance from it and fills it through the MERGE_FROM_STREAM branch.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowEventBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShowEventBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ShowEventBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShowEventBody parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShowEventBody parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited form first reads a varint byte count and then parses exactly that many bytes,
     * so several messages can be read one after another from one stream.
     */
    public static ShowEventBody parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ShowEventBody parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShowEventBody parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShowEventBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the empty default instance; all three fields read "" until set.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ShowEventBody prototype) {
        // Merging copies only the prototype's non-empty fields over the defaults, which here
        // yields an equal copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the builder's current instance; setters and clear methods first call
     * copyOnWrite so that messages already built from this builder keep their values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShowEventBody, Builder> implements
            ShowEventBodyOrBuilder {
        private Builder() {
            // The builder holds the default instance until the first write makes a mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 页面信息
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        @Override
        public String getPage() {
            return instance.getPage();
        }
        /**
         * <pre>
         * 页面信息
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        @Override
        public ByteString
        getPageBytes() {
            return instance.getPageBytes();
        }
        /**
         * <pre>
         * 页面信息
         * </pre>
         *
         * <code>string page = 1;</code>
         * @param value The page to set.
         */
        public Builder setPage(
                String value) {
            // Without this call the setter would write into the shared instance, which may be the
            // immutable default or a message already returned by build.
            copyOnWrite();
            instance.setPage(value);
            return this;
        }
        /**
         * <pre>
         * 页面信息
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        public Builder clearPage() {
            copyOnWrite();
            instance.clearPage();
            return this;
        }
        /**
         * <pre>
         * 页面信息
         * </pre>
         *
         * <code>string page = 1;</code>
         * @param value The bytes for page to set.
         */
        public Builder setPageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPageBytes(value);
            return this;
        }

        /**
         * <pre>
         * 动作
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        @Override
        public String getAction() {
            return instance.getAction();
        }
        /**
         * <pre>
         * 动作
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        @Override
        public ByteString
        getActionBytes() {
            return instance.getActionBytes();
        }
        /**
         * <pre>
         * 动作
         * </pre>
         *
         * <code>string action = 2;</code>
         * @param value The action to set.
         */
        public Builder setAction(
                String value) {
            copyOnWrite();
            instance.setAction(value);
            return this;
        }
        /**
         * <pre>
         * 动作
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }
        /**
         * <pre>
         * 动作
         * </pre>
         *
         * <code>string action = 2;</code>
         * @param value The bytes for action to set.
         */
        public Builder setActionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setActionBytes(value);
            return this;
        }

        /**
         * <pre>
         * 日志id
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        @Override
        public String getLogid() {
            return instance.getLogid();
        }
        /**
         * <pre>
         * 日志id
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        @Override
        public ByteString
        getLogidBytes() {
            return instance.getLogidBytes();
        }
        /**
         * <pre>
         * 日志id
         * </pre>
         *
         * <code>string logid = 3;</code>
         * @param value The logid to set.
         */
        public Builder setLogid(
                String value) {
            copyOnWrite();
            instance.setLogid(value);
            return this;
        }
        /**
         * <pre>
         * 日志id
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        public Builder clearLogid() {
            copyOnWrite();
            instance.clearLogid();
            return this;
        }
        /**
         * <pre>
         * 日志id
         * </pre>
         *
         * <code>string logid = 3;</code>
         * @param value The bytes for logid to set.
         */
        public Builder setLogidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLogidBytes(value);
            return this;
        }

    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime calls this single entry point for instance creation, merging, parsing
        // and parser lookup; any other request ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShowEventBody();
            }
            case IS_INITIALIZED: {
                // The message has no required fields, so this branch returns a non-null value and
                // the message always counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // All fields are immutable Strings, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ShowEventBody other = (ShowEventBody) arg1;
                // The visitor decides each field from both values and their presence flags; while
                // merging, a non-empty value from other replaces the current one, and an empty one
                // leaves it unchanged.
                page_ = visitor.visitString(
                        !page_.isEmpty(), page_,
                        !other.page_.isEmpty(), other.page_);
                action_ = visitor.visitString(
                        !action_.isEmpty(), action_,
                        !other.action_.isEmpty(), other.action_);
                logid_ = visitor.visitString(
                        !logid_.isEmpty(), logid_,
                        !other.logid_.isEmpty(), other.logid_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // The loop reads tag after tag until the input ends or a tag that ends a group
                // appears; unknown fields are skipped and dropped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 is what readTag returns at the end of the input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skipField returns false for an end-group tag, which stops this
                                // message's parse.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a repeated
                            // occurrence overwrites the earlier value, so the last one wins.
                            case 10: {
                                // Parsing fails on invalid UTF-8 here rather than storing a broken
                                // string.
                                String s = input.readStringRequireUtf8();

                                page_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                action_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                logid_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance goes with the exception, so the fields read
                        // before the failure stay reachable through it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are changed into InvalidProtocolBufferException so that
                        // callers face one parse exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so after its loop ends control falls into this case
            // and returns the default instance, while the parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER means at most one parser is
                // created, even when several threads race on the first request.
                if (PARSER == null) {    synchronized (ShowEventBody.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ShowEventBody DEFAULT_INSTANCE;
    static {
        // This runs once at class load, before any parse or builder call can need the default
        // instance.
        DEFAULT_INSTANCE = new ShowEventBody();
        // Freezing makes the shared default read-only, so copyOnWrite must copy it before a
        // builder's first write.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ShowEventBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes the parser assigned inside the synchronized block fully visible to threads
     * that read it without the lock.
     */
    private static volatile Parser<ShowEventBody> PARSER;

    public static Parser<ShowEventBody> parser() {
        // Resolves through the GET_PARSER branch of dynamicMethod, which creates the shared parser
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
