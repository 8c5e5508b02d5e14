/*
 * Holds a protobuf-lite message with one map from string keys to 64-bit values in field 2, and
 * encodes and decodes it in the protobuf wire format. Each map entry travels as its own
 * length-delimited record holding the key and the value, read and written through a shared
 * prototype entry. dynamicMethod serves the base class for creation, freezing, merging, parsing
 * and parser lookup. The nested Builder starts from the frozen default instance and declares no
 * setters of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

public final class LatestVersions extends
        GeneratedMessageLite<LatestVersions, LatestVersions.Builder> implements
        LatestVersionsOrBuilder {

    private LatestVersions() {

    }

    public static final int LVS_FIELD_NUMBER = 2;

    /**
     * Holding the prototype entry in a nested class defers its creation until the map is first
     * parsed or encoded. It describes keys as strings defaulting to empty and values as int64
     * defaulting to 0.
     */
    static final class DefaultEntryHolder {
        static final MapEntryLite<String,Long> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
    }

    /**
     * Starts as the shared immutable empty map field, so it must be copied before any entry is
     * added.
     */
    private MapFieldLite<String,Long> lvs_ = MapFieldLite.emptyMapField();

    public static final class Builder extends
            GeneratedMessageLite.Builder<LatestVersions, LatestVersions.Builder> implements
            LatestVersionsOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LatestVersions();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map so later changes to it are refused; the static block reaches
                // this through makeImmutable on DEFAULT_INSTANCE.
                lvs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LatestVersions other = (LatestVersions) arg1;
                // With the merge visitor, entries of other are added to this map and replace any
                // entry with the same key.
                lvs_ = visitor.visitMap(lvs_, other.lvs_);
                Visitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // Tag 18 is field 2 with length-delimited type 2, and each
                                // occurrence carries one entry. The copy first gives this message
                                // a map it owns, and parseInto then puts the entry into it, so a
                                // repeated key keeps the value read last.
                                case 18: {
                                    if (!lvs_.isMutable()) {
                                        lvs_ = lvs_.mutableCopy();
                                    }
                                    DefaultEntryHolder.defaultEntry.parseInto(lvs_, input, extensionRegistry);
                                    break;
                                }
                                default: {
                                    // Unknown tags are skipped; a false return from skipField, on
                                    // an end-group tag, ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling out of MERGE_FROM_STREAM after its loop, so a finished parse
            // returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (LatestVersions.class) {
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

    private static final LatestVersions DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new LatestVersions();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<LatestVersions> PARSER;

    public static Parser<LatestVersions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; once computed it is cached. Each entry adds its
        // tag, its length and its encoded key and value.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;

        for (Map.Entry<String, Long> entry : lvs_.entrySet()) {
            size += DefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes one field-2 record per entry in the map's iteration order, matching the sizes
        // summed in getSerializedSize.
        for (Map.Entry<String, Long> entry : lvs_.entrySet()) {
            DefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }

    }

}
