/*
 * Defines a protobuf-lite chat message: one payload chosen from seven message kinds, sender and
 * receiver strings, an id, an int64 time, a mention type with a list of mentioned names, and two
 * string-to-string maps. The payload lives in data_, and dataCase_ records its kind. The library
 * calls dynamicMethod to create, freeze, merge and parse instances. getSerializedSize and writeTo
 * apply the same skip rules in the same field order, so the counted size matches the bytes
 * written. The builder writes through copyOnWrite onto a private copy. A frozen DEFAULT_INSTANCE
 * and a lazily created PARSER are shared by all callers.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * The type parameters link this class to its builder, so the library's toBuilder and build work
 * with ChatMessage and ChatMessageBuilder.
 */
public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.ChatMessageBuilder> implements ChatMessageOrBuilder {
    /**
     * Field numbers used on the wire. Each tag matched in MERGE_FROM_STREAM is the number times 8
     * plus the wire type; for example, ATLIST is 56*8+2 = 450.
     */
    public static final int ATLIST_FIELD_NUMBER = 56;
    public static final int ATTYPE_FIELD_NUMBER = 55;
    public static final int AUDIO_FIELD_NUMBER = 4;
    /**
     * Shared empty message, frozen in the static block; it seeds every builder and the parser.
     */
    private static final ChatMessage DEFAULT_INSTANCE;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Created on first use in GET_PARSER. volatile makes the double-checked lock publish a fully
     * built parser to other threads.
     */
    private static volatile Parser<ChatMessage> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    /**
     * Holds the enum number rather than the enum, so a number read from the wire that
     * ChatMessageAtType doesn't list is kept and written back.
     */
    public int atType_;
    private int bitField0_;
    /**
     * The runtime type follows dataCase_: 1 DataPacket, 2 TextMessage, 3 ImageInfo, 4
     * AudioMessage, 5 VideoMessage, 6 FileInfo, 7 GeoLocation.
     */
    public Object data_;
    /**
     * 0 means no payload. It must be changed together with data_, or the casts in writeTo and
     * getSerializedSize would fail.
     */
    public int dataCase_ = 0;
    /**
     * Starts as the library's shared empty map field. Code must call mutableCopy before it writes,
     * as both the parser and the builder do.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    public String fr_ = "";
    public String id_ = "";
    public MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();
    /**
     * 0 counts as unset and is never written.
     */
    public long time_;
    public String to_ = "";
    /**
     * Starts as a shared immutable empty list and is copied on the first add.
     */
    public Internal.ProtobufList<String> atList_ = emptyProtobufList();

    static {
        ChatMessage chatMessage = new ChatMessage();
        DEFAULT_INSTANCE = chatMessage;
        // MAKE_IMMUTABLE freezes the list and both maps, so no caller can change the shared
        // default through them.
        chatMessage.makeImmutable();
    }

    /**
     * Instances come only from NEW_MUTABLE_INSTANCE, which the library uses for copies and
     * parsing.
     */
    private ChatMessage() {
    }

    /**
     * Merges prototype into a fresh builder made from the empty default, so the builder starts
     * with every field of prototype.
     */
    public static ChatMessageBuilder newBuilderFrom(ChatMessage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ChatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * One entry point the base class calls for each operation. The meaning of arg0 and arg1
     * depends on methodToInvoke.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        MapEntryLite<String, String> interExtraEntry;
        MapEntryLite<String, String> extraEntry;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only the list and the maps need freezing; strings, numbers and the payload have no
            // mutable wrapper here.
            case MAKE_IMMUTABLE:
                this.atList_.makeImmutable();
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new ChatMessageBuilder((byte) 0);
            // For a merge, the visitor is told whether each side's scalar is set, meaning a
            // non-empty string or a non-zero number. A value set in other replaces this one's, the
            // lists are joined and the maps combined.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ChatMessage other = (ChatMessage) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long time = this.time_;
                long otherTime = other.time_;
                this.time_ = visitor.visitLong(time != 0, time, otherTime != 0, otherTime);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                int atType = this.atType_;
                boolean hasAtType = atType != 0;
                int otherAtType = other.atType_;
                this.atType_ = visitor.visitInt(hasAtType, atType, otherAtType != 0, otherAtType);
                this.atList_ = visitor.visitList(this.atList_, other.atList_);
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.interExtra_);
                // The switch is on other's kind, so a payload is taken only when other has one.
                // The first argument tells the visitor whether this already holds the same kind;
                // for example, TEXT into TEXT merges the two messages, while TEXT into IMAGE
                // replaces the payload.
                switch (ChatMessageDataCase.forNumber(other.dataCase_)) {
                    case RAW:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 1, this.data_, other.data_);
                        break;
                    case TEXT:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 2, this.data_, other.data_);
                        break;
                    case IMAGE:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 3, this.data_, other.data_);
                        break;
                    case AUDIO:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 4, this.data_, other.data_);
                        break;
                    case VIDEO:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 5, this.data_, other.data_);
                        break;
                    case FILE:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 6, this.data_, other.data_);
                        break;
                    case LOCATION:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 7, this.data_, other.data_);
                        break;
                    case DATA_NOT_SET:
                        visitor.visitOneofNotSet(this.dataCase_ != 0);
                        break;
                }
                // Only a merge copies the case, which keeps dataCase_ in step with the data_ just
                // taken. When other has no payload, this keeps its own.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherDataCase = other.dataCase_;
                    if (otherDataCase != 0) {
                        this.dataCase_ = otherDataCase;
                    }
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            // Reads tags until tag 0 or until skipField refuses a tag. Fields may come in any
            // order and may repeat; for a scalar, the last value read wins.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1*8+2). When the same kind is
                            // already held, the new message is merged onto the old one, so a
                            // payload split over several fields is combined. Any other kind is
                            // simply replaced.
                            case 10:
                                GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 1) {
                                    builder = (DataPacket.DataPacketBuilder) ((DataPacket) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(DataPacket.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((DataPacket) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 1;
                                break;
                            // Tags 18, 26, 34, 42, 50 and 58 are fields 2 to 7 in the same way;
                            // for example, 7*8+2 = 58. Each case follows the merge-or-replace
                            // pattern above.
                            case 18:
                                GeneratedMessageLite.Builder builder2 = null;
                                if (this.dataCase_ == 2) {
                                    builder2 = (TextMessage.Builder) ((TextMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(TextMessage.parser(), extensionRegistryLite);
                                if (builder2 != null) {
                                    builder2.mergeFrom((TextMessage) this.data_);
                                    this.data_ = builder2.buildPartial();
                                }
                                this.dataCase_ = 2;
                                break;
                            case 26:
                                GeneratedMessageLite.Builder builder3 = null;
                                if (this.dataCase_ == 3) {
                                    builder3 = (ImageInfo.Builder) ((ImageInfo) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(ImageInfo.parser(), extensionRegistryLite);
                                if (builder3 != null) {
                                    builder3.mergeFrom((ImageInfo) this.data_);
                                    this.data_ = builder3.buildPartial();
                                }
                                this.dataCase_ = 3;
                                break;
                            case 34:
                                GeneratedMessageLite.Builder builder4 = null;
                                if (this.dataCase_ == 4) {
                                    builder4 = (AudioMessage.Builder) ((AudioMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(AudioMessage.parser(), extensionRegistryLite);
                                if (builder4 != null) {
                                    builder4.mergeFrom((AudioMessage) this.data_);
                                    this.data_ = builder4.buildPartial();
                                }
                                this.dataCase_ = 4;
                                break;
                            case 42:
                                GeneratedMessageLite.Builder builder5 = null;
                                if (this.dataCase_ == 5) {
                                    builder5 = (VideoMessage.Builder) ((VideoMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(VideoMessage.parser(), extensionRegistryLite);
                                if (builder5 != null) {
                                    builder5.mergeFrom((VideoMessage) this.data_);
                                    this.data_ = builder5.buildPartial();
                                }
                                this.dataCase_ = 5;
                                break;
                            case 50:
                                GeneratedMessageLite.Builder builder6 = null;
                                if (this.dataCase_ == 6) {
                                    builder6 = (FileInfo.Builder) ((FileInfo) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(FileInfo.parser(), extensionRegistryLite);
                                if (builder6 != null) {
                                    builder6.mergeFrom((FileInfo) this.data_);
                                    this.data_ = builder6.buildPartial();
                                }
                                this.dataCase_ = 6;
                                break;
                            case 58:
                                GeneratedMessageLite.Builder builder7 = null;
                                if (this.dataCase_ == 7) {
                                    builder7 = (GeoLocation.Builder) ((GeoLocation) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(GeoLocation.parser(), extensionRegistryLite);
                                if (builder7 != null) {
                                    builder7.mergeFrom((GeoLocation) this.data_);
                                    this.data_ = builder7.buildPartial();
                                }
                                this.dataCase_ = 7;
                                break;
                            // 410 is 51*8+2. readStringRequireUtf8 rejects invalid UTF-8 with an
                            // exception, which ends the parse below.
                            case 410:
                                this.id_ = codedInputStream.readStringRequireUtf8();
                                break;
                            // 416 is 52*8+0, a varint.
                            case 416:
                                this.time_ = codedInputStream.readInt64();
                                break;
                            case 426:
                                this.fr_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 434:
                                this.to_ = codedInputStream.readStringRequireUtf8();
                                break;
                            // 440 is 55*8+0. The raw number is stored as read, even if it is
                            // outside 0 to 2.
                            case 440:
                                this.atType_ = codedInputStream.readEnum();
                                break;
                            // 450 is 56*8+2. Each occurrence adds one element; the list is copied
                            // the first time because it starts frozen.
                            case 450:
                                String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                if (!this.atList_.isModifiable()) {
                                    this.atList_ = GeneratedMessageLite.mutableCopy(this.atList_);
                                }
                                this.atList_.add(readStringRequireUtf8);
                                break;
                            // 802 is 100*8+2. Each occurrence carries one key/value entry, which
                            // parseInto puts into the copied map, so a repeated key keeps the
                            // later value.
                            case 802:
                                if (!this.extra_.isMutable()) {
                                    this.extra_ = this.extra_.mutableCopy();
                                }
                                extraEntry = ChatMessageExtraDefaultEntry.defaultEntry;
                                extraEntry.parseInto(extra_, codedInputStream, extensionRegistryLite);
                                break;
                            case 810:
                                if (!this.interExtra_.isMutable()) {
                                    this.interExtra_ = this.interExtra_.mutableCopy();
                                }
                                interExtraEntry = ChatMessageInterExtraDefaultEntry.defaultEntry;
                                interExtraEntry.parseInto(interExtra_, codedInputStream, extensionRegistryLite);
                                break;
                            // Unknown fields are skipped. skipField returns false for a tag that
                            // ends a group, which stops the loop.
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped.
                        // setUnfinishedMessage attaches the partly filled message for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are turned into InvalidProtocolBufferException with the
                        // same text, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed fields were written into this. The DEFAULT_INSTANCE returned at the
                // end isn't the result.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the lock is taken only while PARSER is still null.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared parser, building it on the first call through GET_PARSER.
     */
    public static Parser<ChatMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each call gives a new builder holding a copy of the empty default.
     */
    public static ChatMessageBuilder newBuilder() {
        return (ChatMessageBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Mirrors dataCase_: each constant's number is the value stored there for that payload kind.
     */
    public enum ChatMessageDataCase implements Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        
        private final int value;

        private ChatMessageDataCase(int i) {
            this.value = i;
        }

        /**
         * Returns null for any number outside 0 to 7.
         */
        public static ChatMessageDataCase forNumber(int i) {
            switch (i) {
                case 0:
                    return DATA_NOT_SET;
                case 1:
                    return RAW;
                case 2:
                    return TEXT;
                case 3:
                    return IMAGE;
                case 4:
                    return AUDIO;
                case 5:
                    return VIDEO;
                case 6:
                    return FILE;
                case 7:
                    return LOCATION;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    // Default map entry (string key, string value) for the extra map.
    static final class ChatMessageExtraDefaultEntry {
        /**
         * Each map entry is encoded as a nested message with a string key as field 1 and a string
         * value as field 2, both defaulting to "".
         */
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    // Default map entry (string key, string value) for the interExtra map.
    static final class ChatMessageInterExtraDefaultEntry {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed.
     */
    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int total = 0;
        // At most one of these seven branches applies, because dataCase_ holds a single value.
        if (this.dataCase_ == 1) {
            total = 0 + CodedOutputStream.computeMessageSize(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            total += CodedOutputStream.computeMessageSize(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            total += CodedOutputStream.computeMessageSize(3, (ImageInfo) this.data_);
        }
        if (this.dataCase_ == 4) {
            total += CodedOutputStream.computeMessageSize(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            total += CodedOutputStream.computeMessageSize(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            total += CodedOutputStream.computeMessageSize(6, (FileInfo) this.data_);
        }
        if (this.dataCase_ == 7) {
            total += CodedOutputStream.computeMessageSize(7, (GeoLocation) this.data_);
        }
        // Each skip test here must match writeTo exactly, or the stated size would disagree with
        // the bytes written.
        if (!this.id_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            total += CodedOutputStream.computeInt64Size(52, time);
        }
        if (!this.fr_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(54, this.to_);
        }
        // Value 0, the default, isn't counted, just as writeTo doesn't write it.
        if (this.atType_ != ChatMessageAtType.AtTypeDefault.getNumber()) {
            total += CodedOutputStream.computeEnumSize(55, this.atType_);
        }
        // computeStringSizeNoTag counts the length prefix plus the UTF-8 bytes. For example,
        // ["ab","c"] gives (1+2)+(1+1) = 5 here, plus 2*2 for the tags, which is 9.
        int atListSize = 0;
        for (int index = 0; index < this.atList_.size(); index++) {
            atListSize += CodedOutputStream.computeStringSizeNoTag(this.atList_.get(index));
        }
        // Field 56 needs a two-byte tag per element.
        int size = total + atListSize + (this.atList_.size() * 2);
        // Each entry costs the field-100 tag, a length prefix and the nested key/value message.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            MapEntryLite<String, String> extraEntry = ChatMessageExtraDefaultEntry.defaultEntry;
            size += extraEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            MapEntryLite<String, String> interExtraEntry = ChatMessageInterExtraDefaultEntry.defaultEntry;
            size += interExtraEntry.computeMessageSize(101, entry2.getKey(), entry2.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Fields are written in ascending number order: the payload (1 to 7), then 51 to 56, then the
     * maps 100 and 101.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        MapEntryLite<String, String> interExtraEntry;
        MapEntryLite<String, String> extraEntry;
        if (this.dataCase_ == 1) {
            codedOutputStream.writeMessage(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            codedOutputStream.writeMessage(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            codedOutputStream.writeMessage(3, (ImageInfo) this.data_);
        }
        if (this.dataCase_ == 4) {
            codedOutputStream.writeMessage(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            codedOutputStream.writeMessage(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            codedOutputStream.writeMessage(6, (FileInfo) this.data_);
        }
        if (this.dataCase_ == 7) {
            codedOutputStream.writeMessage(7, (GeoLocation) this.data_);
        }
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            codedOutputStream.writeInt64(52, time);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(54, this.to_);
        }
        if (this.atType_ != ChatMessageAtType.AtTypeDefault.getNumber()) {
            codedOutputStream.writeEnum(55, this.atType_);
        }
        // Each element is written as its own field 56, tag included, which matches the per-element
        // tag bytes counted in getSerializedSize.
        for (int i = 0; i < this.atList_.size(); i++) {
            codedOutputStream.writeString(56, this.atList_.get(i));
        }
        // Entries come out in the map's iteration order, one field-100 record per entry.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            extraEntry = ChatMessageExtraDefaultEntry.defaultEntry;
            extraEntry.serializeTo(codedOutputStream, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            interExtraEntry = ChatMessageInterExtraDefaultEntry.defaultEntry;
            interExtraEntry.serializeTo(codedOutputStream, 101, entry2.getKey(), entry2.getValue());
        }
    }

    /**
     * UNRECOGNIZED (-1) stands for numbers the enum doesn't list. forNumber still returns null for
     * them; for example, forNumber(3) is null.
     */
    public enum ChatMessageAtType implements Internal.EnumLite {
        AtTypeDefault(0),
        AtTypeNotAll(1),
        AtTypeAll(2),
        UNRECOGNIZED(-1);
        
        /**
         * The library's lookup from number to constant; it delegates to forNumber.
         */
        private static final Internal.EnumLiteMap<ChatMessageAtType> internalValueMap = new Internal.EnumLiteMap<ChatMessageAtType>() {
            @Override
            public final ChatMessageAtType findValueByNumber(int i) {
                return ChatMessageAtType.forNumber(i);
            }
        };
        private final int value;

        private ChatMessageAtType(int i) {
            this.value = i;
        }

        public static ChatMessageAtType forNumber(int i) {
            if (i == 0) {
                return AtTypeDefault;
            }
            if (i == 1) {
                return AtTypeNotAll;
            }
            if (i != 2) {
                return null;
            }
            return AtTypeAll;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Each mutator calls copyOnWrite first, so a message already built, or the shared default, is
     * never changed. Edits go to this.instance.
     */
    public static final class ChatMessageBuilder extends GeneratedMessageLite.Builder<ChatMessage, ChatMessageBuilder> implements ChatMessageOrBuilder {
        private ChatMessageBuilder() {
            super(ChatMessage.DEFAULT_INSTANCE);
        }

        /**
         * Copies the list if it is still frozen, then appends the values in iteration order after
         * any existing elements.
         */
        public final ChatMessageBuilder addAllAtList(Iterable<String> iterable) {
            copyOnWrite();
            if (!((ChatMessage) this.instance).atList_.isModifiable()) {
                ChatMessage s = this.instance;
                ((ChatMessage) s).atList_ = GeneratedMessageLite.mutableCopy(((ChatMessage) s).atList_);
            }
            AbstractMessageLite.addAll(iterable, ((ChatMessage) this.instance).atList_);
            return this;
        }

        /**
         * A null argument reaches throw null, which throws a NullPointerException. The same holds
         * for the other setters that take objects.
         */
        public final ChatMessageBuilder setId(String str) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (str != null) {
                ((ChatMessage) s).id_ = str;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setFr(String str) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (str != null) {
                ((ChatMessage) s).fr_ = str;
                return this;
            }
            throw null;
        }

        /**
         * 0 makes the field unset, so it won't be written.
         */
        public final ChatMessageBuilder setTime(long j) {
            copyOnWrite();
            ((ChatMessage) this.instance).time_ = j;
            return this;
        }

        public final ChatMessageBuilder setTo(String str) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (str != null) {
                ((ChatMessage) s).to_ = str;
                return this;
            }
            throw null;
        }

        /**
         * Stores only the number; setting AtTypeDefault makes the field unwritten.
         */
        public final ChatMessageBuilder setAtType(ChatMessageAtType atType) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (atType != null) {
                ((ChatMessage) s).atType_ = atType.getNumber();
                return this;
            }
            throw null;
        }

        /**
         * Sets data_ and dataCase_ together. This replaces any payload of another kind; for
         * example, setText followed by setRaw leaves only RAW.
         */
        public final ChatMessageBuilder setRaw(DataPacket dataPacket) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (dataPacket != null) {
                ((ChatMessage) s).data_ = dataPacket;
                ((ChatMessage) this.instance).dataCase_ = 1;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setText(TextMessage textMessage) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (textMessage != null) {
                ((ChatMessage) s).data_ = textMessage;
                ((ChatMessage) this.instance).dataCase_ = 2;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setImage(ImageInfo imageInfo) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (imageInfo != null) {
                ((ChatMessage) s).data_ = imageInfo;
                ((ChatMessage) this.instance).dataCase_ = 3;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setAudio(AudioMessage audioMessage) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (audioMessage != null) {
                ((ChatMessage) s).data_ = audioMessage;
                ((ChatMessage) this.instance).dataCase_ = 4;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setVideo(VideoMessage videoMessage) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (videoMessage != null) {
                ((ChatMessage) s).data_ = videoMessage;
                ((ChatMessage) this.instance).dataCase_ = 5;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setFile(FileInfo fileInfo) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (fileInfo != null) {
                ((ChatMessage) s).data_ = fileInfo;
                ((ChatMessage) this.instance).dataCase_ = 6;
                return this;
            }
            throw null;
        }

        public final ChatMessageBuilder setLocation(GeoLocation geoLocation) {
            copyOnWrite();
            ChatMessage s = this.instance;
            if (geoLocation != null) {
                ((ChatMessage) s).data_ = geoLocation;
                ((ChatMessage) this.instance).dataCase_ = 7;
                return this;
            }
            throw null;
        }

        /**
         * Copies the map if it is still frozen. An existing key's value is replaced.
         */
        public final ChatMessageBuilder putInterExtra(String str, String str2) {
            copyOnWrite();
            if (!((ChatMessage) this.instance).interExtra_.isMutable()) {
                ChatMessage s = this.instance;
                ((ChatMessage) s).interExtra_ = ((ChatMessage) s).interExtra_.mutableCopy();
            }
            ((ChatMessage) this.instance).interExtra_.put(str, str2);
            return this;
        }

        /**
         * Copies the map if it is still frozen, then adds every entry of map, replacing values
         * under existing keys.
         */
        public final ChatMessageBuilder putAllExtra(Map<String, String> map) {
            copyOnWrite();
            if (!((ChatMessage) this.instance).extra_.isMutable()) {
                ChatMessage s = this.instance;
                ((ChatMessage) s).extra_ = ((ChatMessage) s).extra_.mutableCopy();
            }
            ((ChatMessage) this.instance).extra_.putAll(map);
            return this;
        }

        /**
         * Returns a read-only view of the current map. It doesn't call copyOnWrite, because it
         * changes nothing.
         */
        public final Map<String, String> getInterExtraMap() {
            return Collections.unmodifiableMap(Collections.unmodifiableMap(((ChatMessage) this.instance).interExtra_));
        }

        public final ChatMessageBuilder putAllInterExtra(Map<String, String> map) {
            copyOnWrite();
            if (!((ChatMessage) this.instance).interExtra_.isMutable()) {
                ChatMessage s = this.instance;
                ((ChatMessage) s).interExtra_ = ((ChatMessage) s).interExtra_.mutableCopy();
            }
            ((ChatMessage) this.instance).interExtra_.putAll(map);
            return this;
        }

        /**
         * Called by NEW_BUILDER in dynamicMethod, which has no access to the private constructor's
         * signature otherwise.
         */
        ChatMessageBuilder(byte b) {
            this();
        }
    }
}
