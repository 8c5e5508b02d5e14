package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message for the periodic report strategy of ReportConfig: the report interval in
 * seconds (int32 interval = 1); zero is left off the wire.
 */
public final class PeriodicReport extends GeneratedMessageLite<PeriodicReport, PeriodicReport.Builder> {
    public static final int INTERVAL_FIELD_NUMBER = 1;
    public int interval_;

    private static final PeriodicReport DEFAULT_INSTANCE;
    private static volatile Parser<PeriodicReport> PARSER;

    static {
        DEFAULT_INSTANCE = new PeriodicReport();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PeriodicReport() {
    }

    public static PeriodicReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PeriodicReport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public int getInterval() {
        return interval_;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (interval_ != 0) {
            output.writeInt32(1, interval_);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (interval_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, interval_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PeriodicReport();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PeriodicReport other = (PeriodicReport) arg1;
                this.interval_ = visitor.visitInt(this.interval_ != 0, this.interval_, other.interval_ != 0, other.interval_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.interval_ = input.readInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (PeriodicReport.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PeriodicReport, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setInterval(int value) {
            copyOnWrite();
            instance.interval_ = value;
            return this;
        }
    }
}
