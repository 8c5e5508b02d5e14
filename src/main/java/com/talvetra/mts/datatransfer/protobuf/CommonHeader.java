package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Device facts sent once at the head of an events pack.
 */
public final class CommonHeader extends
        GeneratedMessageLite<CommonHeader, CommonHeader.Builder> implements
        CommonHeaderOrBuilder {

    private CommonHeader() {
        deviceId_ = "";
        device_ = "";
        brand_ = "";
        carrier_ = "";
        appName_ = "";
        os_ = "";
        osVer_ = "";
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    private String deviceId_;

    @Override
    public String getDeviceId() {
        return deviceId_;
    }

    @Override
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(deviceId_);
    }

    private void setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        deviceId_ = value;
    }

    private void clearDeviceId() {
        deviceId_ = getDefaultInstance().getDeviceId();
    }

    public static final int DEVICE_FIELD_NUMBER = 2;
    private String device_;

    @Override
    public String getDevice() {
        return device_;
    }

    @Override
    public ByteString getDeviceBytes() {
        return ByteString.copyFromUtf8(device_);
    }

    private void setDevice(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        device_ = value;
    }

    private void clearDevice() {
        device_ = getDefaultInstance().getDevice();
    }

    public static final int BRAND_FIELD_NUMBER = 3;
    private String brand_;

    @Override
    public String getBrand() {
        return brand_;
    }

    @Override
    public ByteString getBrandBytes() {
        return ByteString.copyFromUtf8(brand_);
    }

    private void setBrand(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        brand_ = value;
    }

    private void clearBrand() {
        brand_ = getDefaultInstance().getBrand();
    }

    public static final int CARRIER_FIELD_NUMBER = 4;
    private String carrier_;

    @Override
    public String getCarrier() {
        return carrier_;
    }

    @Override
    public ByteString getCarrierBytes() {
        return ByteString.copyFromUtf8(carrier_);
    }

    private void setCarrier(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        carrier_ = value;
    }

    private void clearCarrier() {
        carrier_ = getDefaultInstance().getCarrier();
    }

    public static final int APP_NAME_FIELD_NUMBER = 5;
    private String appName_;

    @Override
    public String getAppName() {
        return appName_;
    }

    @Override
    public ByteString getAppNameBytes() {
        return ByteString.copyFromUtf8(appName_);
    }

    private void setAppName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        appName_ = value;
    }

    private void clearAppName() {
        appName_ = getDefaultInstance().getAppName();
    }

    public static final int OS_FIELD_NUMBER = 6;
    private String os_;

    @Override
    public String getOs() {
        return os_;
    }

    @Override
    public ByteString getOsBytes() {
        return ByteString.copyFromUtf8(os_);
    }

    private void setOs(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        os_ = value;
    }

    private void clearOs() {
        os_ = getDefaultInstance().getOs();
    }

    public static final int OS_VER_FIELD_NUMBER = 7;
    private String osVer_;

    @Override
    public String getOsVer() {
        return osVer_;
    }

    @Override
    public ByteString getOsVerBytes() {
        return ByteString.copyFromUtf8(osVer_);
    }

    private void setOsVer(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        osVer_ = value;
    }

    private void clearOsVer() {
        osVer_ = getDefaultInstance().getOsVer();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!deviceId_.isEmpty()) {
            output.writeString(1, getDeviceId());
        }
        if (!device_.isEmpty()) {
            output.writeString(2, getDevice());
        }
        if (!brand_.isEmpty()) {
            output.writeString(3, getBrand());
        }
        if (!carrier_.isEmpty()) {
            output.writeString(4, getCarrier());
        }
        if (!appName_.isEmpty()) {
            output.writeString(5, getAppName());
        }
        if (!os_.isEmpty()) {
            output.writeString(6, getOs());
        }
        if (!osVer_.isEmpty()) {
            output.writeString(7, getOsVer());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!deviceId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getDeviceId());
        }
        if (!device_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getDevice());
        }
        if (!brand_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getBrand());
        }
        if (!carrier_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getCarrier());
        }
        if (!appName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getAppName());
        }
        if (!os_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getOs());
        }
        if (!osVer_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getOsVer());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static CommonHeader parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CommonHeader prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<CommonHeader, Builder> implements
            CommonHeaderOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getDeviceId() {
            return instance.getDeviceId();
        }

        @Override
        public ByteString getDeviceIdBytes() {
            return instance.getDeviceIdBytes();
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            instance.setDeviceId(value);
            return this;
        }

        public Builder clearDeviceId() {
            copyOnWrite();
            instance.clearDeviceId();
            return this;
        }

        @Override
        public String getDevice() {
            return instance.getDevice();
        }

        @Override
        public ByteString getDeviceBytes() {
            return instance.getDeviceBytes();
        }

        public Builder setDevice(String value) {
            copyOnWrite();
            instance.setDevice(value);
            return this;
        }

        public Builder clearDevice() {
            copyOnWrite();
            instance.clearDevice();
            return this;
        }

        @Override
        public String getBrand() {
            return instance.getBrand();
        }

        @Override
        public ByteString getBrandBytes() {
            return instance.getBrandBytes();
        }

        public Builder setBrand(String value) {
            copyOnWrite();
            instance.setBrand(value);
            return this;
        }

        public Builder clearBrand() {
            copyOnWrite();
            instance.clearBrand();
            return this;
        }

        @Override
        public String getCarrier() {
            return instance.getCarrier();
        }

        @Override
        public ByteString getCarrierBytes() {
            return instance.getCarrierBytes();
        }

        public Builder setCarrier(String value) {
            copyOnWrite();
            instance.setCarrier(value);
            return this;
        }

        public Builder clearCarrier() {
            copyOnWrite();
            instance.clearCarrier();
            return this;
        }

        @Override
        public String getAppName() {
            return instance.getAppName();
        }

        @Override
        public ByteString getAppNameBytes() {
            return instance.getAppNameBytes();
        }

        public Builder setAppName(String value) {
            copyOnWrite();
            instance.setAppName(value);
            return this;
        }

        public Builder clearAppName() {
            copyOnWrite();
            instance.clearAppName();
            return this;
        }

        @Override
        public String getOs() {
            return instance.getOs();
        }

        @Override
        public ByteString getOsBytes() {
            return instance.getOsBytes();
        }

        public Builder setOs(String value) {
            copyOnWrite();
            instance.setOs(value);
            return this;
        }

        public Builder clearOs() {
            copyOnWrite();
            instance.clearOs();
            return this;
        }

        @Override
        public String getOsVer() {
            return instance.getOsVer();
        }

        @Override
        public ByteString getOsVerBytes() {
            return instance.getOsVerBytes();
        }

        public Builder setOsVer(String value) {
            copyOnWrite();
            instance.setOsVer(value);
            return this;
        }

        public Builder clearOsVer() {
            copyOnWrite();
            instance.clearOsVer();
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
                return new CommonHeader();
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
                CommonHeader other = (CommonHeader) arg1;
                deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                device_ = visitor.visitString(!device_.isEmpty(), device_,
                        !other.device_.isEmpty(), other.device_);
                brand_ = visitor.visitString(!brand_.isEmpty(), brand_,
                        !other.brand_.isEmpty(), other.brand_);
                carrier_ = visitor.visitString(!carrier_.isEmpty(), carrier_,
                        !other.carrier_.isEmpty(), other.carrier_);
                appName_ = visitor.visitString(!appName_.isEmpty(), appName_,
                        !other.appName_.isEmpty(), other.appName_);
                os_ = visitor.visitString(!os_.isEmpty(), os_,
                        !other.os_.isEmpty(), other.os_);
                osVer_ = visitor.visitString(!osVer_.isEmpty(), osVer_,
                        !other.osVer_.isEmpty(), other.osVer_);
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
                                deviceId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                device_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                brand_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                carrier_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                appName_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                os_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                osVer_ = input.readStringRequireUtf8();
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
                    synchronized (CommonHeader.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<CommonHeader>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final CommonHeader DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CommonHeader();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CommonHeader> PARSER;

    public static Parser<CommonHeader> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
