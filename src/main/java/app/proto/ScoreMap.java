/*
 * Defines a lite protobuf message with an int32 value as field 1 and a string-to-int32 scores map
 * as field 2, with all runtime behaviour dispatched through dynamicMethod. Map entries go through
 * the shared prototype in ScoreEntryDefaults, one length-delimited record per entry.
 * DEFAULT_INSTANCE is built and frozen in the static initializer and seeds both the builder and
 * the lazily created parser. Zero counts as unset for value, so getSerializedSize and writeTo both
 * leave it out and must keep agreeing on that.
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

public final class ScoreMap extends GeneratedMessageLite implements ScoreMapOrBuilder {
    static final ScoreMap DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    /**
     * Only changed during a merge, where the other message's bits are ORed in.
     */
    private int bitField0_;
    /**
     * Begins as the shared empty map field; parsing swaps in a mutable copy before adding entries.
     */
    private MapFieldLite scores_;
    private int value_;

    private ScoreMap() {
        this.scores_ = MapFieldLite.emptyMapField();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // Serves as the stop flag of the parse loop: 0 keeps reading, 1 ends it.
        int i = 0;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ScoreMap();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // The map is frozen separately because freezing the message does not reach into
                // it.
                this.scores_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new ScoreMapBuilder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ScoreMap scoreMap2 = (ScoreMap) obj2;
                // A side's value counts as set only when non-zero, so an explicit 0 reads the same
                // as absent.
                this.value_ = visitor.visitInt(this.value_ != 0, this.value_, scoreMap2.value_ != 0, scoreMap2.value_);
                this.scores_ = visitor.visitMap(this.scores_, scoreMap2.scores_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= scoreMap2.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Loops until end of input (tag 0) or a tag that skipField refuses.
                while (i == 0) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint; the last
                            // occurrence wins.
                            if (readTag == 8) {
                                this.value_ = codedInputStream.readInt32();
                                continue;
                            } else if (readTag == 18) {
                                // The shared empty field or a frozen map cannot take puts, so it
                                // is copied first.
                                if (!this.scores_.isMutable()) {
                                    this.scores_ = this.scores_.mutableCopy();
                                }
                                // A repeated key replaces the value parsed earlier for it.
                                ScoreEntryDefaults.DEFAULT_ENTRY.parseInto(this.scores_, codedInputStream, extensionRegistryLite);
                                continue;
                            } else if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are rethrown unchecked with the partly parsed message attached,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are converted so callers unwrap one exception type.
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER keeps a single shared parser.
                if (PARSER == null) {
                    synchronized (ScoreMap.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE end here and return the default instance.
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; any other cached value is returned directly.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        i = this.value_;
        if (i != 0) {
            // For value 150 this is 1 tag byte + 2 varint bytes = 3; a negative value takes 10
            // varint bytes.
            i2 = 0 + CodedOutputStream.computeInt32Size(1, i);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.scores_.entrySet()) {
            // Each entry adds its own field-2 tag, length prefix and encoded key and value.
            i2 += ScoreEntryDefaults.DEFAULT_ENTRY.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = this.value_;
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
        // Entries follow the map's iteration order, each written as its own field-2 record.
        for (Map.Entry entry : (Set<Map.Entry>) this.scores_.entrySet()) {
            ScoreEntryDefaults.DEFAULT_ENTRY.serializeTo(codedOutputStream, 2, entry.getKey(), entry.getValue());
        }
    }

    static {
        // Frozen once at class load so builders and parsers start from an empty, unchangeable
        // message.
        ScoreMap scoreMap = new ScoreMap();
        DEFAULT_INSTANCE = scoreMap;
        scoreMap.makeImmutable();
    }
}
