/*
 * Protocol-buffer lite message carrying a string id, a nested DataPacket, an int64 time, string fr
 * and to values, and two string-to-string maps at fields 100 and 101. Builder setters call
 * copyOnWrite and then change the builder's private instance, so a message already built is left
 * as it was. The lite runtime uses dynamicMethod as its single dispatch point to create instances
 * and builders, merge one message into another, parse from a CodedInputStream, freeze the maps and
 * hand out the shared parser. getSerializedSize and writeTo emit the same fields in field-number
 * order, and each skips any field left at its default.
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
import java.util.Collections;
import java.util.Map;

public final class ChatMessage4 extends
        GeneratedMessageLite<ChatMessage4, ChatMessage4.Builder>
        implements ChatMessageOrBuilder4 {
    /**
     * Strings start empty rather than null because the visit, size and write code call isEmpty on
     * them without a null test.
     */
    private ChatMessage4() {
        id_ = "";

        fr_ = "";
        to_ = "";
    }

    /**
     * Combined only by OR-ing in the other message's bits during a merge visit.
     */
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Field 1. An empty string means unset, so it is neither counted nor written. The field is
     * public and non-final, so direct assignment also skips the null check in setId.
     */
    public String id_;

    /**
     * map&lt;string, string&gt; field 100.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();

    /**
     * map&lt;string, string&gt; field 101.
     */
    MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();

    /**
     * Field 3, written only when nonzero, so after a round trip a time of 0 cannot be told apart
     * from an unset time.
     */
    public long time_;

    /**
     * Never returns null, because an unset data_ yields the shared default DataPacket. For this
     * reason sizing and writing test data_ itself, not this getter's result.
     */
    public final DataPacket getData() {
        return data_ == null ? DataPacket.getDefaultInstance() : data_;
    }

    /**
     * Fields 4 and 5. As with id_, an empty string counts as unset and is not written.
     */
    public String fr_;
    public String to_;

    /**
     * Keeps a private mutable message in instance, starting from the frozen default. Each setter
     * calls copyOnWrite first so that a message already built from this builder is not changed by
     * later calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ChatMessage4, Builder>
            implements ChatMessageOrBuilder4 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Any long is accepted, but 0 is dropped when writing.
         */
        public final Builder setTime(long time) {
            copyOnWrite();
            instance.time_ = time;
            return this;
        }

        /**
         * Delegates to the message's private setData, so a null value throws NullPointerException
         * instead of clearing field 2.
         */
        public final Builder setData(DataPacket value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        // Adds the entry to the interExtra_ map.
        public final Builder putExtra(String key, String value) {
            copyOnWrite();
            // Parsed or frozen maps are immutable, so a mutable copy is made before the first put.
            // Later puts reuse that copy.
            if (!instance.interExtra_.isMutable()) {
                instance.interExtra_ = instance.interExtra_.mutableCopy();
            }
            instance.interExtra_.put(key, value);
            return this;
        }

        // Adds all entries to the interExtra_ map.
        public final Builder putAllExtra(Map<String, String> values) {
            copyOnWrite();
            if (!instance.interExtra_.isMutable()) {
                instance.interExtra_ = instance.interExtra_.mutableCopy();
            }
            instance.interExtra_.putAll(values);
            return this;
        }

        /**
         * Returns a read-only view of the builder's current map, and writes through the view throw
         * UnsupportedOperationException.
         */
        public final Map<String, String> getInterExtraMap() {
            return Collections.unmodifiableMap(
                    Collections.unmodifiableMap(instance.interExtra_));
        }

        /**
         * Like setId and setTo, this goes through a private setter that rejects null.
         */
        public final Builder setFr(String value) {
            copyOnWrite();
            instance.setFr(value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            instance.setTo(value);
            return this;
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The runtime passes one MethodToInvoke at a time. Any value without a case here ends in
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ChatMessage4();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezes both maps, so a frozen message's maps reject puts and any later change has
            // to start from mutableCopy.
            case MAKE_IMMUTABLE: {
                extra_.makeImmutable();
                interExtra_.makeImmutable();
                return null;
            }
            // Combines this message with other field by field through the given Visitor. A string
            // counts as present when non-empty and time counts as present when nonzero. With the
            // merge visitor, a present value in other replaces this one and an absent one leaves
            // it, e.g. this id_ "a" with other id_ "" stays "a".
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ChatMessage4 other = (ChatMessage4) arg1;

                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);

                data_ = (DataPacket) visitor.visitMessage(data_,
                        other.data_);

                time_ = visitor.visitLong(time_ != 0, time_,
                        other.time_ != 0, other.time_);

                fr_ = visitor.visitString(!fr_.isEmpty(), fr_,
                        !other.fr_.isEmpty(), other.fr_);

                to_ = visitor.visitString(!to_.isEmpty(), to_,
                        !other.to_.isEmpty(), other.to_);

                extra_ = visitor.visitMap(
                        extra_, other.extra_);
                interExtra_ = visitor.visitMap(
                        interExtra_, other.interExtra_);

                // Bits are combined only when merging, so other visitors leave bitField0_ alone.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Reads tags until end of input, which is tag 0, or until skipField returns false on
            // an end-group tag. Each tag is the field number shifted left three bits OR'd with the
            // wire type, e.g. field 1 as length-delimited (type 2) is 1<<3|2 = 10.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown fields are skipped and dropped, so they are not written back
                            // on re-serialization.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            // Tag 18 is field 2, length-delimited. If data_ is already set, the
                            // new packet is merged into a builder of the old one, so repeated
                            // occurrences of field 2 combine rather than the last replacing the
                            // first.
                            case 18: {
                                DataPacket.DataPacketBuilder subBuilder = null;
                                if (data_ != null) {
                                    subBuilder = data_.toBuilder();
                                }
                                data_ = (DataPacket) input.readMessage(
                                        DataPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(data_);
                                    data_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 24 is field 3 as a varint: 3<<3|0.
                            case 24: {
                                time_ = input.readInt64();
                                break;
                            }
                            // Tag 34 is field 4 (4<<3|2), and tag 42 below is field 5 (5<<3|2).
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                fr_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                to_ = s;
                                break;
                            }
                            // Tag 802 is field 100, length-delimited: 100<<3|2. Each occurrence is
                            // one key/value entry, so a key that appears again overwrites the
                            // earlier value.
                            case 802: {
                                if (!extra_.isMutable()) {
                                    extra_ = extra_.mutableCopy();
                                }
                                ExtraEntryHolder.a.parseInto(extra_, input,
                                        extensionRegistry);
                                break;
                            }
                            // Tag 810 is field 101: 101<<3|2. These entries go into interExtra_,
                            // the same map the Builder's put methods fill.
                            case 810: {
                                if (!interExtra_.isMutable()) {
                                    interExtra_ = interExtra_.mutableCopy();
                                }
                                InterExtraEntryHolder.a.parseInto(interExtra_, input,
                                        extensionRegistry);
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse failures are wrapped in RuntimeException because
                        // dynamicMethod declares no checked exceptions. setUnfinishedMessage
                        // attaches the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other IO failures are first turned into an
                        // InvalidProtocolBufferException with the same message text, so callers
                        // unwrapping the cause see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(
                                        this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily with double-checked locking on the class object. PARSER is
            // volatile, so a thread that reads it as non-null also sees the fully built parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ChatMessage4.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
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
     * Shared, frozen empty message that every builder starts from and that serves as the parser's
     * prototype.
     */
    private static final ChatMessage4 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ChatMessage4();
        // Freezing happens before the instance is shared, so builders copy it instead of changing
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Reached only through Builder.setData, after copyOnWrite has given the builder its own
     * instance.
     */
    private void setData(
            DataPacket value) {
        if (value == null) {
            throw new NullPointerException();
        }
        data_ = value;

    }

    private void setId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        id_ = value;
    }

    private void setFr(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        fr_ = value;
    }

    private void setTo(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        to_ = value;
    }

    /**
     * Goes through GET_PARSER, so every caller gets the one lazily created parser.
     */
    public static Parser<ChatMessage4> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Entry type of the extra_ map.
     */
    static final class ExtraEntryHolder {
        /**
         * Entry codec for map field 100, with string keys and values that both default to empty.
         * The same codec parses, sizes and writes every entry, so all three stay consistent.
         */
        static final MapEntryLite<String, String> a =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");
    }

    /**
     * Null means field 2 is unset, and getData hides this from readers.
     */
    private DataPacket data_;

    /**
     * Entry type of the interExtra_ map.
     */
    static final class InterExtraEntryHolder {
        /**
         * Entry codec for map field 101, with the same string-to-string shape and defaults as
         * field 100.
         */
        static final MapEntryLite<String, String> a =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");
    }

    /**
     * These numbers must match the tags in the parse switch and the numbers passed to the size and
     * write calls.
     */
    public static final int TIME_FIELD_NUMBER = 3;
    public static final int DATA_FIELD_NUMBER = 2;

    public static final int FR_FIELD_NUMBER = 4;
    public static final int TO_FIELD_NUMBER = 5;

    /**
     * <code>map&lt;string, string&gt; extra_ = 100;</code>
     */
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    private static volatile Parser<ChatMessage4> PARSER;

    @java.lang.Override
    public final int getSerializedSize() {
        // The first computed size is cached in memoizedSerializedSize, where -1 means not yet
        // computed, and every later call returns that cached value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            // Counts the tag, the length and the UTF-8 bytes, e.g. "abc" gives 1 + 1 + 3 = 5
            // bytes.
            size += CodedOutputStream
                    .computeStringSize(1, id_);
        }
        if (this.data_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getData());
        }
        if (time_ != 0) {
            size += CodedOutputStream
                    .computeInt64Size(3, time_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, fr_);
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, to_);
        }
        // Each map entry counts as its own length-delimited entry message under field 100, and an
        // empty map adds nothing.
        for (Map.Entry<String, String> entry
                : extra_.entrySet()) {
            size += ExtraEntryHolder.a.computeMessageSize(100, entry.getKey(),
                    entry.getValue());
        }
        for (Map.Entry<String, String> entry
                : interExtra_.entrySet()) {
            size += InterExtraEntryHolder.a.computeMessageSize(101, entry.getKey(),
                    entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes exactly what getSerializedSize counted, in the same order and under the same
        // conditions. A buffer sized from that count relies on the two agreeing.
        if (!this.id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (this.data_ != null) {
            output.writeMessage(2, getData());
        }
        if (time_ != 0) {
            output.writeInt64(3, time_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(4, fr_);
        }
        if (!to_.isEmpty()) {
            output.writeString(5, to_);
        }
        for (Map.Entry<String, String> entry
                : extra_.entrySet()) {
            ExtraEntryHolder.a.serializeTo(output, 100, entry.getKey(),
                    entry.getValue());
        }
        for (Map.Entry<String, String> entry
                : interExtra_.entrySet()) {
            InterExtraEntryHolder.a.serializeTo(output, 101, entry.getKey(),
                    entry.getValue());
        }
    }

    /**
     * Starts from a builder of the frozen default and merges msg into it, so the new builder
     * starts with msg's present fields.
     */
    public static Builder newBuilderFrom(ChatMessage4 msg) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(msg);
    }

    public static ChatMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from the frozen default, and copyOnWrite gives the builder its own instance on the
     * first setter call.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

}
