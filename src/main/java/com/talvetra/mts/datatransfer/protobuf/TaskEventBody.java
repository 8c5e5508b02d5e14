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
 * Lite protobuf message with four proto3 string fields. Empty means unset: an empty field is not
 * written and does not overwrite another value in a merge. Its field numbers differ from
 * ShowEventBody's (page is 4 here, 1 there). The bytes carry no type name, so a payload parsed as
 * the other type puts values into different fields.
 */
public final class TaskEventBody extends
        GeneratedMessageLite<TaskEventBody, TaskEventBody.Builder> implements
        TaskEventBodyOrBuilder {
    /**
     * Every field starts as "" so that the isEmpty checks in writeTo, getSerializedSize and the
     * visitor never meet null. The setters preserve this by rejecting null.
     */
    private TaskEventBody() {
        action_ = "";
        type_ = "";
        status_ = "";
        page_ = "";
    }

    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     */
    public static final int ACTION_FIELD_NUMBER = 1;
    private String action_;
    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     */
    @Override
    public String getAction() {
        return action_;
    }
    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     */
    @Override
    public ByteString
    getActionBytes() {
        // Not cached: each call encodes action_ again into a fresh ByteString.
        return ByteString.copyFromUtf8(action_);
    }
    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     * @param value The action to set.
     */
    private void setAction(
            String value) {
        // Rejecting null keeps action_ non-null. "" is accepted, and it means the field is left
        // off the wire.
        if (value == null) {
            throw new NullPointerException();
        }

        action_ = value;
    }
    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     */
    private void clearAction() {

        // Same as setting "", since the default instance is frozen at class load and never
        // changes.
        action_ = getDefaultInstance().getAction();
    }
    /**
     * <pre>
     * 任务动作
     * </pre>
     *
     * <code>string action = 1;</code>
     * @param value The bytes for action to set.
     */
    private void setActionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is refused up front, so the stored String encodes back to the same bytes
        // it came from.
        checkByteStringIsUtf8(value);
        action_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public static final int TYPE_FIELD_NUMBER = 2;
    private String type_;
    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    @Override
    public String getType() {
        return type_;
    }
    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    @Override
    public ByteString
    getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }
    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     * @param value The type to set.
     */
    private void setType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value;
    }
    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }
    /**
     * <pre>
     * 任务类型
     * </pre>
     *
     * <code>string type = 2;</code>
     * @param value The bytes for type to set.
     */
    private void setTypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     */
    public static final int STATUS_FIELD_NUMBER = 3;
    private String status_;
    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     */
    @Override
    public String getStatus() {
        return status_;
    }
    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     */
    @Override
    public ByteString
    getStatusBytes() {
        return ByteString.copyFromUtf8(status_);
    }
    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     * @param value The status to set.
     */
    private void setStatus(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value;
    }
    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     */
    private void clearStatus() {

        status_ = getDefaultInstance().getStatus();
    }
    /**
     * <pre>
     * 任务状态
     * </pre>
     *
     * <code>string status = 3;</code>
     * @param value The bytes for status to set.
     */
    private void setStatusBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        status_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     */
    public static final int PAGE_FIELD_NUMBER = 4;
    private String page_;
    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     */
    @Override
    public String getPage() {
        return page_;
    }
    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     */
    @Override
    public ByteString
    getPageBytes() {
        return ByteString.copyFromUtf8(page_);
    }
    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     * @param value The page to set.
     */
    private void setPage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        page_ = value;
    }
    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     */
    private void clearPage() {

        page_ = getDefaultInstance().getPage();
    }
    /**
     * <pre>
     * 当前页面
     * </pre>
     *
     * <code>string page = 4;</code>
     * @param value The bytes for page to set.
     */
    private void setPageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        page_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Written in field-number order 1 to 4, with empty fields omitted. Any change here must be
        // mirrored in getSerializedSize, or the cached size will not match the bytes written.
        if (!action_.isEmpty()) {
            output.writeString(1, getAction());
        }
        if (!type_.isEmpty()) {
            output.writeString(2, getType());
        }
        if (!status_.isEmpty()) {
            output.writeString(3, getStatus());
        }
        if (!page_.isEmpty()) {
            output.writeString(4, getPage());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The first result is cached and returned as is on every later
        // call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each non-empty field costs tag + length + UTF-8 bytes. For example, action "go" and page
        // "home" with the others empty give (1 + 1 + 2) + (1 + 1 + 4) = 10 bytes.
        if (!action_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getAction());
        }
        if (!type_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getType());
        }
        if (!status_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getStatus());
        }
        if (!page_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getPage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TaskEventBody parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TaskEventBody parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TaskEventBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TaskEventBody parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TaskEventBody parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TaskEventBody parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message and reads only that many bytes, so messages can
     * be stacked in one stream. Returns null when the stream is already at its end.
     */
    public static TaskEventBody parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TaskEventBody parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TaskEventBody parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TaskEventBody parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the frozen default. The first setter call copies it, so the shared instance
        // is left untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TaskEventBody prototype) {
        // Empty fields of the prototype are skipped by the merge, so only its non-empty values
        // carry over.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TaskEventBody, Builder> implements
            TaskEventBodyOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 任务动作
         * </pre>
         *
         * <code>string action = 1;</code>
         */
        @Override
        public String getAction() {
            return instance.getAction();
        }
        /**
         * <pre>
         * 任务动作
         * </pre>
         *
         * <code>string action = 1;</code>
         */
        @Override
        public ByteString
        getActionBytes() {
            return instance.getActionBytes();
        }
        /**
         * <pre>
         * 任务动作
         * </pre>
         *
         * <code>string action = 1;</code>
         * @param value The action to set.
         */
        public Builder setAction(
                String value) {
            // copyOnWrite comes first so that a message handed out by an earlier build() keeps its
            // values when this builder is changed again.
            copyOnWrite();
            instance.setAction(value);
            return this;
        }
        /**
         * <pre>
         * 任务动作
         * </pre>
         *
         * <code>string action = 1;</code>
         */
        public Builder clearAction() {
            copyOnWrite();
            instance.clearAction();
            return this;
        }
        /**
         * <pre>
         * 任务动作
         * </pre>
         *
         * <code>string action = 1;</code>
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
         * 任务类型
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        @Override
        public String getType() {
            return instance.getType();
        }
        /**
         * <pre>
         * 任务类型
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        @Override
        public ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        /**
         * <pre>
         * 任务类型
         * </pre>
         *
         * <code>string type = 2;</code>
         * @param value The type to set.
         */
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <pre>
         * 任务类型
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
        /**
         * <pre>
         * 任务类型
         * </pre>
         *
         * <code>string type = 2;</code>
         * @param value The bytes for type to set.
         */
        public Builder setTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 任务状态
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        @Override
        public String getStatus() {
            return instance.getStatus();
        }
        /**
         * <pre>
         * 任务状态
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        @Override
        public ByteString
        getStatusBytes() {
            return instance.getStatusBytes();
        }
        /**
         * <pre>
         * 任务状态
         * </pre>
         *
         * <code>string status = 3;</code>
         * @param value The status to set.
         */
        public Builder setStatus(
                String value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }
        /**
         * <pre>
         * 任务状态
         * </pre>
         *
         * <code>string status = 3;</code>
         */
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }
        /**
         * <pre>
         * 任务状态
         * </pre>
         *
         * <code>string status = 3;</code>
         * @param value The bytes for status to set.
         */
        public Builder setStatusBytes(
                ByteString value) {
            copyOnWrite();
            instance.setStatusBytes(value);
            return this;
        }

        /**
         * <pre>
         * 当前页面
         * </pre>
         *
         * <code>string page = 4;</code>
         */
        @Override
        public String getPage() {
            return instance.getPage();
        }
        /**
         * <pre>
         * 当前页面
         * </pre>
         *
         * <code>string page = 4;</code>
         */
        @Override
        public ByteString
        getPageBytes() {
            return instance.getPageBytes();
        }
        /**
         * <pre>
         * 当前页面
         * </pre>
         *
         * <code>string page = 4;</code>
         * @param value The page to set.
         */
        public Builder setPage(
                String value) {
            copyOnWrite();
            instance.setPage(value);
            return this;
        }
        /**
         * <pre>
         * 当前页面
         * </pre>
         *
         * <code>string page = 4;</code>
         */
        public Builder clearPage() {
            copyOnWrite();
            instance.clearPage();
            return this;
        }
        /**
         * <pre>
         * 当前页面
         * </pre>
         *
         * <code>string page = 4;</code>
         * @param value The bytes for page to set.
         */
        public Builder setPageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPageBytes(value);
            return this;
        }

    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaskEventBody();
            }
            // Non-null means initialized. With no required fields, this holds for every instance.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Only immutable Strings are held, so there is nothing to make read-only.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TaskEventBody other = (TaskEventBody) arg1;
                // Presence is "non-empty" on both sides. When merging, other's non-empty value
                // wins and an empty one keeps the current value, so a merge can never clear a
                // field.
                action_ = visitor.visitString(
                        !action_.isEmpty(), action_,
                        !other.action_.isEmpty(), other.action_);
                type_ = visitor.visitString(
                        !type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                status_ = visitor.visitString(
                        !status_.isEmpty(), status_,
                        !other.status_.isEmpty(), other.status_);
                page_ = visitor.visitString(
                        !page_.isEmpty(), page_,
                        !other.page_.isEmpty(), other.page_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | 2 for a length-delimited string: 10,
                        // 18, 26 and 34 map to fields 1 to 4. readTag gives 0 at end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with any other tag are skipped and not kept, so
                                // re-serializing drops them. A false return marks an end-group tag
                                // and stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Requires valid UTF-8 or throws. A repeated occurrence overwrites
                                // the earlier one, so the last wins.
                                String s = input.readStringRequireUtf8();

                                action_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                type_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                status_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                page_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in unchecked ones. The partly parsed
                        // message is attached, so the fields read before the failure are still
                        // available.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM also reaches this case by falling through after its loop, so it
            // returns the default instance. The merged values are in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again inside the lock, so only one parser is ever
                // created and every thread sees it fully constructed.
                if (PARSER == null) {    synchronized (TaskEventBody.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any method kind not handled above.
        throw new UnsupportedOperationException();
    }


    private static final TaskEventBody DEFAULT_INSTANCE;
    static {
        // Created and frozen during class initialization, before any builder or parser can use it.
        DEFAULT_INSTANCE = new TaskEventBody();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TaskEventBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TaskEventBody> PARSER;

    public static Parser<TaskEventBody> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
