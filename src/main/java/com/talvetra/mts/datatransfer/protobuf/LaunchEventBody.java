package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Body of a launch event: cold or hot start, its reason (the launch source) and details.
 */
public final class LaunchEventBody extends
        GeneratedMessageLite<LaunchEventBody, LaunchEventBody.Builder> implements
        LaunchEventBodyOrBuilder {

    private LaunchEventBody() {
        type_ = "";
        reason_ = "";
        detail_ = "";
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    private String type_;

    @Override
    public String getType() {
        return type_;
    }

    @Override
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }

    private void setType(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        type_ = value;
    }

    private void clearType() {
        type_ = getDefaultInstance().getType();
    }

    public static final int REASON_FIELD_NUMBER = 2;
    private String reason_;

    @Override
    public String getReason() {
        return reason_;
    }

    @Override
    public ByteString getReasonBytes() {
        return ByteString.copyFromUtf8(reason_);
    }

    private void setReason(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        reason_ = value;
    }

    private void clearReason() {
        reason_ = getDefaultInstance().getReason();
    }

    public static final int DETAIL_FIELD_NUMBER = 3;
    private String detail_;

    @Override
    public String getDetail() {
        return detail_;
    }

    @Override
    public ByteString getDetailBytes() {
        return ByteString.copyFromUtf8(detail_);
    }

    private void setDetail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        detail_ = value;
    }

    private void clearDetail() {
        detail_ = getDefaultInstance().getDetail();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!type_.isEmpty()) {
            output.writeString(1, getType());
        }
        if (!reason_.isEmpty()) {
            output.writeString(2, getReason());
        }
        if (!detail_.isEmpty()) {
            output.writeString(3, getDetail());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!type_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getType());
        }
        if (!reason_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getReason());
        }
        if (!detail_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getDetail());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static LaunchEventBody parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LaunchEventBody prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<LaunchEventBody, Builder> implements
            LaunchEventBodyOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getType() {
            return instance.getType();
        }

        @Override
        public ByteString getTypeBytes() {
            return instance.getTypeBytes();
        }

        public Builder setType(String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        @Override
        public String getReason() {
            return instance.getReason();
        }

        @Override
        public ByteString getReasonBytes() {
            return instance.getReasonBytes();
        }

        public Builder setReason(String value) {
            copyOnWrite();
            instance.setReason(value);
            return this;
        }

        public Builder clearReason() {
            copyOnWrite();
            instance.clearReason();
            return this;
        }

        @Override
        public String getDetail() {
            return instance.getDetail();
        }

        @Override
        public ByteString getDetailBytes() {
            return instance.getDetailBytes();
        }

        public Builder setDetail(String value) {
            copyOnWrite();
            instance.setDetail(value);
            return this;
        }

        public Builder clearDetail() {
            copyOnWrite();
            instance.clearDetail();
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
                return new LaunchEventBody();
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
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LaunchEventBody other = (LaunchEventBody) arg1;
                type_ = visitor.visitString(!type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                reason_ = visitor.visitString(!reason_.isEmpty(), reason_,
                        !other.reason_.isEmpty(), other.reason_);
                detail_ = visitor.visitString(!detail_.isEmpty(), detail_,
                        !other.detail_.isEmpty(), other.detail_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                type_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                reason_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                detail_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (LaunchEventBody.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<LaunchEventBody>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final LaunchEventBody DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new LaunchEventBody();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LaunchEventBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LaunchEventBody> PARSER;

    public static Parser<LaunchEventBody> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
