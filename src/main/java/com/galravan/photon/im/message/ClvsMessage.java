/*
 * Holds a map from string keys to 64-bit integers, sent as repeated entries under protobuf field
 * 1. Parsing switches to a mutable map before the first entry and reads each length-delimited
 * entry through the shared MapEntryLite in ClvsEntryHolder. Sizing and writing walk the map with
 * that same entry, one nested entry per key, so an empty map encodes to zero bytes. MAKE_IMMUTABLE
 * freezes the map, and the static block applies it to the shared default.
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

import java.io.IOException;
import java.util.Map;

public final class ClvsMessage extends GeneratedMessageLite<ClvsMessage, ClvsMessage.Builder> implements ClvsMessageOrBuilder {
    public static final int CLVS_FIELD_NUMBER = 1;
    private static final ClvsMessage DEFAULT_INSTANCE = new ClvsMessage();
    private static volatile Parser<ClvsMessage> PARSER;
    /**
     * Starts as the shared empty map field, which cannot be written. Parsing therefore replaces it
     * with a mutable copy before inserting.
     */
    private MapFieldLite<String, Long> clvs_ = MapFieldLite.emptyMapField();

    private ClvsMessage() {
    }

    public static Parser<ClvsMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClvsMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the map along with the message keeps a built or default message from
                // being changed through its map.
                this.clvs_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // The visitor combines this map with the other message's map, and the result
                // replaces the field.
                this.clvs_ = ((Visitor) arg0).visitMap(this.clvs_, ((ClvsMessage) arg1).clvs_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2, and each occurrence holds one
                            // key/value entry. A map of three keys therefore arrives as three such
                            // tags.
                            if (tag == 10) {
                                // This check runs for every entry, but the copy happens only once,
                                // because isMutable is true after the first copy.
                                if (!this.clvs_.isMutable()) {
                                    this.clvs_ = this.clvs_.mutableCopy();
                                }
                                ClvsEntryHolder.defaultEntry.parseInto(this.clvs_, input, extensionRegistryLite);
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions. The partly
                        // filled message travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ClvsMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        // Each entry is sized as its own nested message under field 1, including its tag and
        // length prefix. The sum is cached, and iteration order doesn't change it.
        for (Map.Entry<String, Long> entry : this.clvs_.entrySet()) {
            total += ClvsEntryHolder.defaultEntry.computeMessageSize(1, (String) entry.getKey(), (Long) entry.getValue());
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, Long> entry : this.clvs_.entrySet()) {
            // Writes entries in the map's iteration order, using the same entry layout that
            // getSerializedSize counted.
            ClvsEntryHolder.defaultEntry.serializeTo(output, 1, (String) entry.getKey(), (Long) entry.getValue());
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClvsMessage, Builder> implements ClvsMessageOrBuilder {
        private Builder() {
            super(ClvsMessage.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    /* Default entry used to read and write the clvs map. */
    static final class ClvsEntryHolder {
        /**
         * The key is encoded as STRING and the value as INT64. An entry that omits either part
         * takes the empty-string or zero default.
         */
        static final MapEntryLite<String, Long> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
    }

    static {
        // Freezes the shared default, including its map, once the instance exists.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
