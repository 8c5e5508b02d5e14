/*
 * Defines a lite protobuf message with a string name as field 1 and a string-to-int32 map as field
 * 2, with all runtime behaviour dispatched through dynamicMethod. Map entries are read, sized and
 * written through the shared entry prototype in NameEntryDefaults, each as its own
 * length-delimited record. The static initializer creates and freezes DEFAULT_INSTANCE, which the
 * builder and the lazily built parser use as their starting point. getSerializedSize and writeTo
 * walk the same fields in the same order and skip an empty name, so a change to one must be
 * matched in the other.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class NamedMap extends GeneratedMessageLite implements NamedMapOrBuilder {
    static final NamedMap DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    /**
     * Only touched during a merge, where the other message's bits are ORed in.
     */
    private int bitField0_;
    /**
     * Starts as the shared empty map field and is only replaced by a mutable copy when an entry is
     * parsed.
     */
    private MapFieldLite entries_;
    private String name_;

    private NamedMap() {
        this.entries_ = MapFieldLite.emptyMapField();
        this.name_ = "";
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = true;
        boolean z2 = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new NamedMap();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map too, since the message's own immutability does not reach into
                // it.
                this.entries_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new NamedMapBuilder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                NamedMap namedMap2 = (NamedMap) obj2;
                // A side's name counts as set only when non-empty; the visitor chooses the result
                // from these flags.
                boolean z3 = !this.name_.isEmpty();
                String str = this.name_;
                if (namedMap2.name_.isEmpty()) {
                    z = false;
                }
                this.name_ = visitor.visitString(z3, str, z, namedMap2.name_);
                // The visitor decides how the two maps combine.
                this.entries_ = visitor.visitMap(this.entries_, namedMap2.entries_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= namedMap2.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                while (!z2) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1, length-delimited: the name, last occurrence wins.
                            if (readTag == 10) {
                                this.name_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            } else if (readTag == 18) {
                                // The map may still be the shared empty field or a frozen one, so
                                // it is copied before the first entry is added.
                                if (!this.entries_.isMutable()) {
                                    this.entries_ = this.entries_.mutableCopy();
                                }
                                // Each record holds one key and value; a repeated key replaces the
                                // earlier value.
                                NameEntryDefaults.DEFAULT_ENTRY.parseInto(this.entries_, codedInputStream, extensionRegistryLite);
                                continue;
                            } else if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        // Reached at end of input or when skipField refuses a tag, which ends the
                        // loop.
                        z2 = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException carrying the partly parsed message,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER so only one parser is ever
                // installed.
                if (PARSER == null) {
                    synchronized (NamedMap.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE return the default instance from here.
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; otherwise the cached size is returned without walking the
        // map.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = !this.name_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, this.name_) : 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.entries_.entrySet()) {
            // Each entry costs an outer field-2 tag, a length prefix and its encoded key and
            // value, so an empty map adds nothing.
            i += NameEntryDefaults.DEFAULT_ENTRY.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(1, this.name_);
        }
        // Entries are written in the map's iteration order, each as a separate field-2 record.
        for (Map.Entry entry : (Set<Map.Entry>) this.entries_.entrySet()) {
            NameEntryDefaults.DEFAULT_ENTRY.serializeTo(codedOutputStream, 2, entry.getKey(), entry.getValue());
        }
    }

    static {
        // Frozen at class load so the shared default can never be changed through a builder or
        // parser.
        NamedMap namedMap = new NamedMap();
        DEFAULT_INSTANCE = namedMap;
        namedMap.makeImmutable();
    }
}
