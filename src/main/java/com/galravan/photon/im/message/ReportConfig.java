/*
 * Protobuf lite message holding a boolean at field 1, an optional Indicators filter message at
 * field 2, and a oneof report strategy that holds either an EmptyMessage (field 101) or a
 * PeriodicReport (field 102). The oneof is stored as a case number in reportStrategyCase_ plus one
 * untyped value in reportStrategy_. writeTo, getSerializedSize, the merge visitor and the stream
 * parser all branch on that case number before casting the value. The static initializer freezes
 * DEFAULT_INSTANCE, which backs the getters, builders and the lazily created parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ReportConfig
        extends GeneratedMessageLite<ReportConfig, ReportConfig.Builder>
        implements ReportConfigOrBuilder {
    private ReportConfig() {
    }

    /**
     * Names the active oneof branch by its field number; 0 means no strategy is set.
     */
    public enum ReportStrategyCase
            implements Internal.EnumLite {
        REALTIMEREPORT(101),
        PERIODICREPORT(102),
        REPORTSTRATEGY_NOT_SET(0);
        private final int value;

        private ReportStrategyCase(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number other than 101, 102 or 0.
         */
        public static ReportStrategyCase forNumber(int value) {
            switch (value) {
                case 101:
                    return REALTIMEREPORT;
                case 102:
                    return PERIODICREPORT;
                case 0:
                    return REPORTSTRATEGY_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Case number of the active oneof branch (0, 101 or 102); reportStrategy_ only matters when
     * this is non-zero, and its runtime type must match, EmptyMessage for 101 and PeriodicReport
     * for 102, or the casts in writeTo throw ClassCastException.
     */
    public int reportStrategyCase_ = 0;
    public Object reportStrategy_;

    public static final int ENABLE_FIELD_NUMBER = 1;
    public boolean enable_;

    public static final int INDICATORFILTER_FIELD_NUMBER = 2;
    private Indicators indicatorFilter_;

    /**
     * Never returns null: an absent filter reads as the default Indicators, while writeTo tests
     * the field itself so an absent filter is not serialized.
     */
    public final Indicators getIndicatorFilter() {
        return indicatorFilter_ == null ? Indicators.getDefaultInstance() : indicatorFilter_;
    }

    public static final int REALTIMEREPORT_FIELD_NUMBER = 101;

    public static final int PERIODICREPORT_FIELD_NUMBER = 102;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        boolean bool = this.enable_;
        if (bool) {
            output.writeBool(1, bool);
        }
        // Presence of a message field is tracked by null rather than by content, so an empty
        // Indicators that was set still gets written.
        if (indicatorFilter_ != null) {
            output.writeMessage(2, getIndicatorFilter());
        }
        // At most one oneof branch is written because reportStrategyCase_ holds a single value.
        if (reportStrategyCase_ == 101) {
            output.writeMessage(101, (EmptyMessage) reportStrategy_);
        }
        if (reportStrategyCase_ == 102) {
            output.writeMessage(102, (PeriodicReport) reportStrategy_);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        boolean bool = this.enable_;
        if (bool) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, bool);
        }
        if (indicatorFilter_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getIndicatorFilter());
        }
        if (reportStrategyCase_ == 101) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(101, (EmptyMessage) reportStrategy_);
        }
        if (reportStrategyCase_ == 102) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(102, (PeriodicReport) reportStrategy_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ReportConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReportConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // MERGE_FROM_STREAM returns nothing itself; after its loop it falls through to
        // GET_DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReportConfig();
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
                ReportConfig other = (ReportConfig) arg1;
                // For a bool the value doubles as its presence flag, so under the merge visitor a
                // false in other never overwrites a true here.
                boolean bool = this.enable_;
                boolean equal1 = bool;
                bool = other.enable_;
                boolean equal2 = bool;
                this.enable_ = visitor.visitBoolean(
                        equal1, equal1, equal2, equal2);
                // The visitor decides how the two filter messages combine; for the merge visitor,
                // when both are present they are merged.
                indicatorFilter_ = visitor.visitMessage(indicatorFilter_, other.indicatorFilter_);
                // The branch is chosen by other's case, and the flag tells the visitor whether
                // this message already holds the same branch, so a matching branch can be merged
                // and a different one replaced.
                switch (ReportStrategyCase.forNumber(other.reportStrategyCase_)) {
                    case REALTIMEREPORT: {
                        boolean equals = this.reportStrategyCase_ == 101;
                        reportStrategy_ = visitor.visitOneofMessage(
                                equals, reportStrategy_, other.reportStrategy_);
                        break;
                    }
                    case PERIODICREPORT: {
                        boolean equals = this.reportStrategyCase_ == 102;
                        reportStrategy_ = visitor.visitOneofMessage(
                                equals, reportStrategy_, other.reportStrategy_);
                        break;
                    }
                    case REPORTSTRATEGY_NOT_SET: {
                        visitor.visitOneofNotSet(reportStrategyCase_ != 0);
                        break;
                    }
                }
                // Only the merge visitor copies other's case number, and only when other has a
                // branch set, so merging a message without a strategy keeps this one's.
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    int other_reportStrategyCase_ = other.reportStrategyCase_;
                    if (other_reportStrategyCase_ != 0) {
                        this.reportStrategyCase_ = other_reportStrategyCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are (field << 3) | wire type: 8 is field 1 varint, 18 is field 2
                        // length-delimited, 810 is field 101 (101*8+2) and 818 is field 102
                        // (102*8+2); 0 means end of input.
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
                            case 18: {
                                // A repeated field 2 is merged into the filter already read rather
                                // than replacing it: the old value becomes a builder, the new one
                                // is parsed, then merged on top.
                                Indicators.Builder subBuilder = null;
                                if (indicatorFilter_ != null) {
                                    subBuilder = indicatorFilter_.toBuilder();
                                }
                                indicatorFilter_ = input.readMessage(Indicators.parser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(indicatorFilter_);
                                    indicatorFilter_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 810: {
                                EmptyMessage.EmptyMessageBuilder subBuilder = null;
                                // Merging happens only when branch 101 is already active; if 102
                                // was active, its value is discarded and the case switches to 101.
                                if (reportStrategyCase_ == 101) {
                                    subBuilder = ((EmptyMessage) reportStrategy_).toBuilder();
                                }
                                reportStrategy_ =
                                        input.readMessage(EmptyMessage.parser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((EmptyMessage) reportStrategy_);
                                    reportStrategy_ = subBuilder.buildPartial();
                                }
                                // Set only after the read returns, so a failed read leaves the
                                // previous case and value in place.
                                reportStrategyCase_ = 101;
                                break;
                            }
                            case 818: {
                                PeriodicReport.Builder subBuilder = null;
                                // Same pattern for the periodic branch: merge only when 102 is
                                // already active.
                                if (reportStrategyCase_ == 102) {
                                    subBuilder = ((PeriodicReport) reportStrategy_).toBuilder();
                                }
                                reportStrategy_ =
                                        input.readMessage(PeriodicReport.parser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PeriodicReport) reportStrategy_);
                                    reportStrategy_ = subBuilder.buildPartial();
                                }
                                reportStrategyCase_ = 102;
                                break;
                            }
                            default: {
                                // Unknown tags, such as other field numbers, are skipped; a false
                                // return ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Errors escape as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries the partly parsed message.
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
                // Lazily creates one parser under the class lock; volatile makes the unlocked
                // first check see a complete object.
                if (PARSER == null) {
                    synchronized (ReportConfig.class) {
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
     * Builder with no setters of its own; it starts from DEFAULT_INSTANCE and relies on inherited
     * operations such as merging and building.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ReportConfig, Builder>
            implements
            ReportConfigOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Frozen empty message used by getDefaultInstance, builders and the parser.
     */
    private static final ReportConfig DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ReportConfig();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ReportConfig> PARSER;
}
