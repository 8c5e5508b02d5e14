/*
 * Protobuf lite message with a boolean at field 1 and an int32 interval at field 2. writeTo and
 * getSerializedSize emit only non-default values. dynamicMethod serves the library's operations:
 * instance and builder creation, visitor-based merge, stream parsing, and the default instance and
 * parser. The frozen DEFAULT_INSTANCE seeds the builder and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ReportInterval
        extends GeneratedMessageLite<ReportInterval, ReportInterval.Builder>
        implements ReportIntervalOrBuilder {
    private ReportInterval() {
    }

    public static final int ENABLE_FIELD_NUMBER = 1;
    public boolean enable_;

    public static final int REPORTINTERVAL_FIELD_NUMBER = 2;
    /**
     * Written as a varint int32 and treated as unset when 0, so an interval of 0 cannot be told
     * apart from an absent one.
     */
    public int reportInterval_;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        boolean bool = this.enable_;
        if (bool) {
            output.writeBool(1, bool);
        }
        int int32 = this.reportInterval_;
        // Negative values are still written, and as int32 varints each takes ten bytes.
        if (int32 != 0) {
            output.writeInt32(2, int32);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size unless it is still -1; the computation below must skip exactly
        // the fields writeTo skips so the count matches the bytes written.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        boolean bool = this.enable_;
        if (bool) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, bool);
        }
        int int32 = this.reportInterval_;
        if (int32 != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, int32);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ReportInterval getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReportInterval> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // MERGE_FROM_STREAM has no return of its own and falls through to GET_DEFAULT_INSTANCE
        // once parsing stops.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReportInterval();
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
                ReportInterval other = (ReportInterval) arg1;
                // The flag is passed as both presence and value, so under the merge visitor only a
                // true from other overrides this message's flag.
                boolean bool = this.enable_;
                boolean equal1 = bool;
                bool = other.enable_;
                boolean equal2 = bool;
                this.enable_ = visitor.visitBoolean(
                        equal1, equal1, equal2, equal2);
                // Interval presence means non-zero; with the merge visitor a non-zero interval
                // from other replaces this one, and 0 leaves it unchanged.
                int int32 = this.reportInterval_;
                boolean istInt1 = int32 != 0;
                int32 = this.reportInterval_;
                int equal3 = int32;
                boolean bool1 = other.reportInterval_ != 0;
                int32 = other.reportInterval_;
                int equal4 = int32;
                this.reportInterval_ = visitor.visitInt(istInt1, equal3, bool1, equal4);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a varint (1*8+0) and tag 16 is field 2 as a varint
                        // (2*8+0); 0 signals end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {
                                this.enable_ = input.readBool();
                                break;
                            }
                            case 16: {
                                // A later occurrence of field 2 simply overwrites an earlier one.
                                this.reportInterval_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Other fields are skipped; a false from skipField, as for an
                                // end-group tag, stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Failures become unchecked exceptions holding the partly parsed message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the single parser; the volatile field makes a fully
                // built parser visible to the unlocked read.
                if (PARSER == null) {
                    synchronized (ReportInterval.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Builder that declares nothing beyond its constructor; it starts from DEFAULT_INSTANCE and
     * uses inherited builder operations.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReportInterval, Builder>
            implements
            ReportIntervalOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Frozen empty message returned by getDefaultInstance and used as the starting point for
     * builders and the parser.
     */
    private static final ReportInterval DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ReportInterval();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ReportInterval> PARSER;
}
