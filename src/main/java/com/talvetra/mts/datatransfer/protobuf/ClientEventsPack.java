/*
 * Holds a protobuf-lite message with one optional CommonHeader (field 1) and a repeated list of
 * GenericEvent entries (field 2). A built message is not changed in place; every change goes
 * through the nested Builder, which calls copyOnWrite and then the matching private mutator on its
 * own instance. writeTo and getSerializedSize encode the fields, while the static parseFrom
 * overloads pass DEFAULT_INSTANCE to GeneratedMessageLite, which comes back into dynamicMethod to
 * read tags in its MERGE_FROM_STREAM loop. DEFAULT_INSTANCE is frozen when the class loads and
 * serves as the prototype for builders and for the lazily created parser.
 */
package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class ClientEventsPack extends GeneratedMessageLite<ClientEventsPack, ClientEventsPack.Builder> implements ClientEventsPackOrBuilder {
    public static final int COMMON_HEADER_FIELD_NUMBER = 1;
    /**
     * Shared empty prototype: newBuilder, the parseFrom helpers and the parser all start from it,
     * and getCommonHeader falls back to CommonHeader's own default in the same way.
     */
    private static final ClientEventsPack DEFAULT_INSTANCE = new ClientEventsPack();
    public static final int EVENTS_FIELD_NUMBER = 2;
    /**
     * Created on the first GET_PARSER request under a class lock; volatile so that other threads
     * see the fully built parser once it has been stored.
     */
    private static volatile Parser<ClientEventsPack> PARSER;
    private int bitField0_;
    private CommonHeader commonHeader_;
    /**
     * Starts as the library's shared empty list; ensureEventsIsMutable swaps in a private mutable
     * copy before the first change.
     */
    private Internal.ProtobufList<GenericEvent> events_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Each mutator calls copyOnWrite before delegating, so a message already returned by build()
     * is not changed by later builder calls.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ClientEventsPack, Builder> implements ClientEventsPackOrBuilder {
        private Builder() {
            super(ClientEventsPack.DEFAULT_INSTANCE);
        }

        public CommonHeader getCommonHeader() {
            return ((ClientEventsPack) this.instance).getCommonHeader();
        }

        public GenericEvent getEvents(int i) {
            return ((ClientEventsPack) this.instance).getEvents(i);
        }

        public int getEventsCount() {
            return ((ClientEventsPack) this.instance).getEventsCount();
        }

        /**
         * Wrapped as unmodifiable so callers cannot change the list without going through
         * copyOnWrite.
         */
        public List<GenericEvent> getEventsList() {
            return Collections.unmodifiableList(((ClientEventsPack) this.instance).getEventsList());
        }

        public boolean hasCommonHeader() {
            return ((ClientEventsPack) this.instance).hasCommonHeader();
        }

        public Builder setCommonHeader(CommonHeader commonHeader) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).setCommonHeader(commonHeader);
            return this;
        }

        public Builder setCommonHeader(CommonHeader.Builder builder) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).setCommonHeader(builder);
            return this;
        }

        public Builder mergeCommonHeader(CommonHeader commonHeader) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).mergeCommonHeader(commonHeader);
            return this;
        }

        public Builder clearCommonHeader() {
            copyOnWrite();
            ((ClientEventsPack) this.instance).clearCommonHeader();
            return this;
        }

        public Builder addEvents(GenericEvent genericEvent) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).addEvents(genericEvent);
            return this;
        }

        public Builder addEvents(int i, GenericEvent genericEvent) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).addEvents(i, genericEvent);
            return this;
        }

        public Builder addEvents(GenericEvent.Builder builder) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).addEvents(builder);
            return this;
        }

        public Builder addEvents(int i, GenericEvent.Builder builder) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).addEvents(i, builder);
            return this;
        }

        public Builder addAllEvents(Iterable<? extends GenericEvent> iterable) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).addAllEvents(iterable);
            return this;
        }

        public Builder clearEvents() {
            copyOnWrite();
            ((ClientEventsPack) this.instance).clearEvents();
            return this;
        }

        public Builder removeEvents(int i) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).removeEvents(i);
            return this;
        }

        public Builder setEvents(int i, GenericEvent genericEvent) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).setEvents(i, genericEvent);
            return this;
        }

        public Builder setEvents(int i, GenericEvent.Builder builder) {
            copyOnWrite();
            ((ClientEventsPack) this.instance).setEvents(i, builder);
            return this;
        }
    }

    static {
        // Runs MAKE_IMMUTABLE on the prototype, freezing its events list so no builder or parser
        // can alter the shared empty instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ClientEventsPack() {
    }

    private void setCommonHeader(CommonHeader commonHeader) {
        // Null is rejected here; clearCommonHeader is the way to unset the header.
        if (commonHeader == null) {
            throw new NullPointerException();
        }
        this.commonHeader_ = commonHeader;
    }

    private void setCommonHeader(CommonHeader.Builder builder) {
        // The builder is built at call time, so later changes to that builder do not reach this
        // message.
        this.commonHeader_ = (CommonHeader) builder.build();
    }

    private void mergeCommonHeader(CommonHeader commonHeader) {
        // With no header yet, or only the default one, the incoming header is taken as is;
        // otherwise the two are merged field by field, the incoming values winning for set
        // scalars, and buildPartial skips the required-field check.
        if (this.commonHeader_ == null || this.commonHeader_ == CommonHeader.getDefaultInstance()) {
            this.commonHeader_ = commonHeader;
        } else {
            this.commonHeader_ = (CommonHeader) ((CommonHeader.Builder) CommonHeader.newBuilder(this.commonHeader_).mergeFrom(commonHeader)).buildPartial();
        }
    }

    private void clearCommonHeader() {
        // Null marks the header as absent: hasCommonHeader then returns false and getCommonHeader
        // returns the default instance.
        this.commonHeader_ = null;
    }

    /**
     * The list may be the shared empty list or one frozen by MAKE_IMMUTABLE, so it is copied once
     * before any change; later calls find it modifiable and skip the copy.
     */
    private void ensureEventsIsMutable() {
        if (!this.events_.isModifiable()) {
            this.events_ = GeneratedMessageLite.mutableCopy(this.events_);
        }
    }

    private void addEvents(GenericEvent genericEvent) {
        if (genericEvent == null) {
            throw new NullPointerException();
        }
        ensureEventsIsMutable();
        this.events_.add(genericEvent);
    }

    private void addEvents(int i, GenericEvent genericEvent) {
        if (genericEvent == null) {
            throw new NullPointerException();
        }
        ensureEventsIsMutable();
        // Inserts before position i; an index below 0 or above the current size throws from the
        // list, and the copy made just before has still replaced events_.
        this.events_.add(i, genericEvent);
    }

    private void addEvents(GenericEvent.Builder builder) {
        ensureEventsIsMutable();
        this.events_.add(builder.build());
    }

    private void addEvents(int i, GenericEvent.Builder builder) {
        ensureEventsIsMutable();
        this.events_.add(i, builder.build());
    }

    private void addAllEvents(Iterable<? extends GenericEvent> iterable) {
        ensureEventsIsMutable();
        // Appends the elements in iteration order after any events already present.
        AbstractMessageLite.addAll(iterable, this.events_);
    }

    private void clearEvents() {
        // Replaces the list rather than clearing it in place, so a list still shared with another
        // message is left untouched.
        this.events_ = emptyProtobufList();
    }

    private void removeEvents(int i) {
        ensureEventsIsMutable();
        // Later events shift down by one; for example, removing index 1 from [a, b, c] leaves [a,
        // c].
        this.events_.remove(i);
    }

    private void setEvents(int i, GenericEvent genericEvent) {
        if (genericEvent == null) {
            throw new NullPointerException();
        }
        ensureEventsIsMutable();
        this.events_.set(i, genericEvent);
    }

    private void setEvents(int i, GenericEvent.Builder builder) {
        ensureEventsIsMutable();
        this.events_.set(i, builder.build());
    }

    public CommonHeader getCommonHeader() {
        // Never returns null; use hasCommonHeader to tell an unset header from a default one.
        return this.commonHeader_ == null ? CommonHeader.getDefaultInstance() : this.commonHeader_;
    }

    public boolean hasCommonHeader() {
        return this.commonHeader_ != null;
    }

    public List<GenericEvent> getEventsList() {
        // Returns the internal list itself; on a built message it has been made immutable, and the
        // Builder wraps it in an unmodifiable view.
        return this.events_;
    }

    public List<? extends GenericEventOrBuilder> getEventsOrBuilderList() {
        return this.events_;
    }

    public int getEventsCount() {
        return this.events_.size();
    }

    public GenericEvent getEvents(int i) {
        return (GenericEvent) this.events_.get(i);
    }

    public GenericEventOrBuilder getEventsOrBuilder(int i) {
        return (GenericEventOrBuilder) this.events_.get(i);
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The header is written only when set, and each event becomes its own field 2 record in
        // list order, so parsing rebuilds the same order.
        if (this.commonHeader_ != null) {
            codedOutputStream.writeMessage(1, getCommonHeader());
        }
        for (int i = 0; i < this.events_.size(); i++) {
            codedOutputStream.writeMessage(2, this.events_.get(i));
        }
    }

    public int getSerializedSize() {
        int i = 0;
        // A cached value of -1 means the size has not been computed yet; the cache is kept because
        // a built message does not change.
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        if (this.commonHeader_ != null) {
            // Each entry costs tag plus length prefix plus body: a 5-byte header gives 1 + 1 + 5 =
            // 7 bytes.
            i = 0 + CodedOutputStream.computeMessageSize(1, getCommonHeader());
        }
        for (int i3 = 0; i3 < this.events_.size(); i3++) {
            i += CodedOutputStream.computeMessageSize(2, this.events_.get(i3));
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public static ClientEventsPack parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ClientEventsPack parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ClientEventsPack parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ClientEventsPack parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static ClientEventsPack parseFrom(InputStream inputStream) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ClientEventsPack parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static ClientEventsPack parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ClientEventsPack parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ClientEventsPack parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ClientEventsPack parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ClientEventsPack) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty prototype and merges the given message in, so the builder holds a copy
     * of its header and events.
     */
    public static Builder newBuilder(ClientEventsPack clientEventsPack) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(clientEventsPack);
    }

    /**
     * Single entry point through which GeneratedMessageLite asks this type to create, freeze,
     * merge, parse or give its parser.
     */
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ClientEventsPack();
            case IS_INITIALIZED:
                // A non-null answer reports the message as initialized; no field here is required.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the events list needs freezing; the header is itself an immutable message.
                this.events_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ClientEventsPack clientEventsPack = (ClientEventsPack) obj2;
                // The visitor decides how each field of this message combines with the matching
                // field of the other message.
                this.commonHeader_ = (CommonHeader) visitor.visitMessage(this.commonHeader_, clientEventsPack.commonHeader_);
                this.events_ = visitor.visitList(this.events_, clientEventsPack.events_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= clientEventsPack.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means the input has ended.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            CommonHeader.Builder builder;
                            // A header that appears more than once is merged into the earlier one
                            // rather than replacing it, as protobuf requires for singular message
                            // fields.
                            if (this.commonHeader_ != null) {
                                builder = (CommonHeader.Builder) this.commonHeader_.toBuilder();
                            } else {
                                builder = null;
                            }
                            CommonHeader commonHeader = (CommonHeader) codedInputStream.readMessage(CommonHeader.parser(), extensionRegistryLite);
                            this.commonHeader_ = commonHeader;
                            if (builder != null) {
                                builder.mergeFrom(commonHeader);
                                this.commonHeader_ = (CommonHeader) builder.buildPartial();
                            }
                        } else if (readTag == 18) {
                            if (!this.events_.isModifiable()) {
                                this.events_ = GeneratedMessageLite.mutableCopy(this.events_);
                            }
                            this.events_.add(codedInputStream.readMessage(GenericEvent.parser(), extensionRegistryLite));
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Exceptions are wrapped in RuntimeException because dynamicMethod
                        // declares no checked exceptions, and the partly filled message travels
                        // along as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException first,
                        // so callers always see the same exception type in the cause.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // Double-checked locking: the volatile read avoids the lock once the parser exists, and
        // the second read inside the lock stops two threads from each building one.
        Parser parser2 = PARSER;
        if (parser2 == null) {
            synchronized (ClientEventsPack.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
            parser2 = parser;
        }
        return parser2;
    }

    public static ClientEventsPack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Reaches the GET_PARSER branch of dynamicMethod through the prototype, so every caller shares
     * the same lazily created parser.
     */
    public static Parser<ClientEventsPack> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
