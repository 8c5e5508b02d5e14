/*
 * Protocol buffers lite message for a click event with three string fields, page (1), action (2)
 * and logid (3), each defaulting to the empty string. Its setters are private, so callers change
 * fields only through Builder, which copies its wrapped instance before the first change. writeTo
 * emits only non-empty fields, and getSerializedSize memoizes the computed length. Parsing,
 * builder creation and merging all run through dynamicMethod, which the lite runtime calls with a
 * MethodToInvoke tag. Each of these starts from the shared immutable DEFAULT_INSTANCE.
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
 * <pre>
 * 用户点击事件
 * </pre>
 */
public  final class ClickEventBody extends
        GeneratedMessageLite<ClickEventBody, ClickEventBody.Builder> implements
        ClickEventBodyOrBuilder {
    /**
     * Fields start as empty strings, never null, which the isEmpty checks in writeTo,
     * getSerializedSize and VISIT rely on.
     */
    private ClickEventBody() {
        page_ = "";
        action_ = "";
        logid_ = "";
    }
    public static final int PAGE_FIELD_NUMBER = 1;
    /**
     * Holds the page value. It is never null, because both setters reject null and parsing only
     * stores decoded strings.
     */
    private String page_;
    /**
     * <pre>
     *点击事件发生的页面名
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
     *点击事件发生的页面名
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    @Override
    public ByteString
    getPageBytes() {
        // Builds a new UTF-8 ByteString on each call rather than caching it; for example, "home"
        // gives 4 bytes.
        return ByteString.copyFromUtf8(page_);
    }
    /**
     * <pre>
     *点击事件发生的页面名
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    private void setPage(
            String value) {
        // Null is refused because serialization and merging call isEmpty on the stored field.
        if (value == null) {
            throw new NullPointerException();
        }

        page_ = value;
    }
    /**
     * <pre>
     *点击事件发生的页面名
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    private void clearPage() {

        // Resets to the default instance's empty string, so the field is then skipped on write.
        page_ = getDefaultInstance().getPage();
    }
    /**
     * <pre>
     *点击事件发生的页面名
     * </pre>
     *
     * <code>string page = 1;</code>
     */
    private void setPageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws from the protobuf runtime when the bytes are not valid UTF-8. The check runs
        // before the assignment, so a failed check leaves the old page value.
        checkByteStringIsUtf8(value);
        page_ = value.toStringUtf8();
    }

    public static final int ACTION_FIELD_NUMBER = 2;
    private String action_;
    /**
     * <pre>
     * 点击事件中用户的点击行为
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    @Override
    public String getAction() {
        // Read directly, with no copy; a String cannot be changed through the returned reference.
        return action_;
    }
    /**
     * <pre>
     * 点击事件中用户的点击行为
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    @Override
    public ByteString
    getActionBytes() {
        // Converts on each call as getPageBytes does; a two-byte character such as "é" adds 2
        // bytes to the result.
        return ByteString.copyFromUtf8(action_);
    }
    /**
     * <pre>
     * 点击事件中用户的点击行为
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    private void setAction(
            String value) {
        // Rejects null for the same reason as setPage, keeping action_ non-null for the isEmpty
        // checks.
        if (value == null) {
            throw new NullPointerException();
        }

        action_ = value;
    }
    /**
     * <pre>
     * 点击事件中用户的点击行为
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    private void clearAction() {

        // The default instance holds "", which makes action absent on the wire.
        action_ = getDefaultInstance().getAction();
    }
    /**
     * <pre>
     * 点击事件中用户的点击行为
     * </pre>
     *
     * <code>string action = 2;</code>
     */
    private void setActionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Validates before replacing action_, so invalid bytes leave the previous value untouched.
        checkByteStringIsUtf8(value);
        action_ = value.toStringUtf8();
    }

    public static final int LOGID_FIELD_NUMBER = 3;
    private String logid_;
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    @Override
    public String getLogid() {
        // Empty unless set or parsed; an empty logid is indistinguishable from an unset one.
        return logid_;
    }
    /**
     * <pre>
     * 日志 ID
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
     * 日志 ID
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    private void setLogid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the reference as given after the null check; later changes go through a setter,
        // never by altering the String.
        logid_ = value;
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    private void clearLogid() {

        logid_ = getDefaultInstance().getLogid();
    }
    /**
     * <pre>
     * 日志 ID
     * </pre>
     *
     * <code>string logid = 3;</code>
     */
    private void setLogidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        // Decodes only after the UTF-8 check has passed, so logid_ always holds the exact text of
        // valid bytes.
        logid_ = value.toStringUtf8();
    }

    /**
     * Writes fields in field-number order with length-delimited tags and leaves out empty strings,
     * so a message with all three empty writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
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
        // -1 means the size has not been computed on this instance yet; any other value is reused
        // as is.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field costs one tag byte, a length varint and its UTF-8 bytes; for example,
        // page "home" adds 1 + 1 + 4 = 6.
        if (!page_.isEmpty()) {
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
        // Caches the size so the repeated serializer passes skip recomputing it.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the runtime. The runtime makes a fresh
     * message through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
     */
    public static ClickEventBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ClickEventBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ClickEventBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ClickEventBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ClickEventBody parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ClickEventBody parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static ClickEventBody parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ClickEventBody parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ClickEventBody parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ClickEventBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the default instance reaches NEW_BUILDER. The builder wraps the default until
     * its first change copies it.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ClickEventBody prototype) {
        // Merges the prototype's non-empty fields over the default's empty ones, so the builder
        // starts equal to the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 用户点击事件
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ClickEventBody, Builder> implements
            ClickEventBodyOrBuilder {
        // Construct using com.talvetra.mts.datatransfer.protobuf.ClickEventBody.newBuilder()
        private Builder() {
            // Starts from the shared default instance; copyOnWrite in each mutator keeps that
            // shared instance from being changed.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         *点击事件发生的页面名
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        @Override
        public String getPage() {
            // Reads go straight to the wrapped instance with no copy, even before any write.
            return instance.getPage();
        }
        /**
         * <pre>
         *点击事件发生的页面名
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
         *点击事件发生的页面名
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        public Builder setPage(
                String value) {
            // copyOnWrite must come before the private setter, so that the default instance, or a
            // message already returned by build, is never changed in place.
            copyOnWrite();
            instance.setPage(value);
            return this;
        }
        /**
         * <pre>
         *点击事件发生的页面名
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
         *点击事件发生的页面名
         * </pre>
         *
         * <code>string page = 1;</code>
         */
        public Builder setPageBytes(
                ByteString value) {
            // If the bytes are not valid UTF-8, the throw happens after the copy is made and
            // leaves the copy's page unchanged.
            copyOnWrite();
            instance.setPageBytes(value);
            return this;
        }

        /**
         * <pre>
         * 点击事件中用户的点击行为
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
         * 点击事件中用户的点击行为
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
         * 点击事件中用户的点击行为
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        public Builder setAction(
                String value) {
            copyOnWrite();
            instance.setAction(value);
            return this;
        }
        /**
         * <pre>
         * 点击事件中用户的点击行为
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        public Builder clearAction() {
            // Copies before clearing, as the setters do, so clearing on a fresh builder does not
            // touch the default instance.
            copyOnWrite();
            instance.clearAction();
            return this;
        }
        /**
         * <pre>
         * 点击事件中用户的点击行为
         * </pre>
         *
         * <code>string action = 2;</code>
         */
        public Builder setActionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setActionBytes(value);
            return this;
        }

        /**
         * <pre>
         * 日志 ID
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
         * 日志 ID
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
         * 日志 ID
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        public Builder setLogid(
                String value) {
            copyOnWrite();
            instance.setLogid(value);
            return this;
        }
        /**
         * <pre>
         * 日志 ID
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        public Builder clearLogid() {
            copyOnWrite();
            // Clearing sets "" rather than null, keeping the non-null rule the message methods
            // depend on.
            instance.clearLogid();
            return this;
        }
        /**
         * <pre>
         * 日志 ID
         * </pre>
         *
         * <code>string logid = 3;</code>
         */
        public Builder setLogidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLogidBytes(value);
            return this;
        }
    }
    /**
     * Single entry point the lite runtime calls for each operation, chosen by method. arg0 and
     * arg1 carry the visitor and the other message for VISIT, or the stream and registry for
     * MERGE_FROM_STREAM.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ClickEventBody();
            }
            case IS_INITIALIZED: {
                // With no required fields, it returns the default instance as a non-null marker,
                // which the runtime reads as "initialized".
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because the fields are immutable Strings with no nested
                // messages or lists.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ClickEventBody other = (ClickEventBody) arg1;
                // When merging, a field takes the other message's value only if that value is
                // non-empty. Merging page "b" into "a" gives "b", while merging "" into "a" keeps
                // "a".
                page_ = visitor.visitString(!page_.isEmpty(), page_,
                        !other.page_.isEmpty(), other.page_);
                action_ = visitor.visitString(!action_.isEmpty(), action_,
                        !other.action_.isEmpty(), other.action_);
                logid_ = visitor.visitString(!logid_.isEmpty(), logid_,
                        !other.logid_.isEmpty(), other.logid_);
                MergeFromVisitor
                        mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until end of input gives tag 0, or skipField reports an end-group
                // tag. A tag is the field number shifted left 3 bits, OR wire type 2, so 10, 18
                // and 26 mean fields 1, 2 and 3.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and discarded, not kept for later
                                // re-serialization.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Throws InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8, which the catch below turns into a
                                // RuntimeException.
                                String s = input.readStringRequireUtf8();

                                // If a field number repeats in the input, the last value read
                                // wins.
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
                        // Wraps the parse error in a RuntimeException that carries this partly
                        // filled message. The runtime unwraps it again for callers of parseFrom.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the parse loop ends, control falls through into this case and returns the
            // default instance as a non-null result.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. PARSER is volatile, so a parser set by one thread
                // is seen fully built by the others.
                if (PARSER == null) {    synchronized (ClickEventBody.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<ClickEventBody>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message, built once and frozen by makeImmutable. It serves as the parse
     * template and as the starting point for every builder.
     */
    private static final ClickEventBody DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ClickEventBody();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ClickEventBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ClickEventBody> PARSER;

    /**
     * getParserForType reaches GET_PARSER, so the parser is created on first request and shared
     * afterwards.
     */
    public static Parser<ClickEventBody> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
