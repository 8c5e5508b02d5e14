/*
 * Defines a lite protobuf message that carries one string, status, as field 1, with all of its
 * runtime behaviour routed through dynamicMethod. The static initializer builds DEFAULT_INSTANCE
 * first, and the builder, parser() and the lazily made parser all start from it. Parsing fills a
 * fresh mutable instance from a CodedInputStream. getSerializedSize and writeTo both leave the
 * field out when it is empty, so the two must keep the same rule.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Label extends GeneratedMessageLite implements LabelOrBuilder {
    static final Label DEFAULT_INSTANCE;
    /**
     * Built on first GET_PARSER request; volatile so a thread that sees it non-null also sees a
     * fully built parser.
     */
    private static volatile Parser PARSER = null;
    /**
     * An empty string means unset and is never written to the wire.
     */
    private String status_ = "";

    private Label() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = true;
        boolean z2 = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Label();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new LabelBuilder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Label label2 = (Label) obj2;
                // Each side counts as set only when its status is non-empty; the visitor picks
                // from these flags which value survives.
                z2 = !this.status_.isEmpty();
                String str = this.status_;
                if (label2.status_.isEmpty()) {
                    z = false;
                }
                this.status_ = visitor.visitString(z2, str, z, label2.status_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    return this;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // z2 is the stop flag: reading ends at end of input (tag 0) or at a tag that
                // skipField refuses, such as an end-group tag.
                while (!z2) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
                            // length-delimited status; a later occurrence overwrites an earlier
                            // one.
                            if (readTag == 10) {
                                this.status_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            } else if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        z2 = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in RuntimeException with this partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so callers unwrap one type.
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the check inside the lock keeps two threads from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (Label.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break to here and return the default
        // instance.
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; any other value is reused as is.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // For status "ok" this is 1 tag byte + 1 length byte + 2 bytes = 4.
        i = !this.status_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, this.status_) : 0;
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.status_.isEmpty()) {
            codedOutputStream.writeString(1, this.status_);
        }
    }

    static {
        // The default is frozen right after assignment, so every builder and parser seeded from it
        // starts from an empty message.
        Label label = new Label();
        DEFAULT_INSTANCE = label;
        label.makeImmutable();
    }
}
