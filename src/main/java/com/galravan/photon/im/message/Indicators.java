/*
 * Protocol-buffer-lite message carrying a repeated list of UTF-8 strings under field 1.
 * dynamicMethod serves the runtime: it builds instances, freezes the list, merges lists through a
 * visitor and parses each tag 10 by appending one string. The list starts as the shared empty list
 * and is swapped for a mutable copy before the first append. Serializing writes every element with
 * its own tag in list order, and the size is cached after the first computation.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Indicators extends GeneratedMessageLite<Indicators, Indicators.Builder> implements IndicatorsOrBuilder {
    private static final Indicators DEFAULT_INSTANCE;
    public static final int INDICATORS_FIELD_NUMBER = 1;
    private static volatile Parser<Indicators> PARSER;
    /**
     * The list is public and is appended to by the parser, so it must not change after
     * getSerializedSize has cached a size.
     */
    public Internal.ProtobufList<String> indicators_ = GeneratedMessageLite.emptyProtobufList();

    static {
        Indicators indicators = new Indicators();
        DEFAULT_INSTANCE = indicators;
        // This call reaches MAKE_IMMUTABLE, which freezes the default's list so no caller can add
        // to it.
        indicators.makeImmutable();
    }

    private Indicators() {
    }

    public static Indicators getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Indicators> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object o, Object o2) {
        boolean done = false;
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Indicators();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.indicators_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                // visitList receives both lists, and the visitor decides how to combine them, for
                // instance by appending the other message's strings.
                this.indicators_ = ((GeneratedMessageLite.Visitor) o).visitList(this.indicators_, ((Indicators) o2).indicators_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                while (!done) {
                    try {
                        // Tag 10 is field 1 with wire type 2 (length-delimited). Every occurrence
                        // adds one element, so duplicates and empty strings are kept in order.
                        int readTag = ((CodedInputStream) o).readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                String readStringRequireUtf8 = ((CodedInputStream) o).readStringRequireUtf8();
                                // The list may be the shared empty list or a frozen one, so a
                                // modifiable copy is swapped in before the first add.
                                if (!this.indicators_.isModifiable()) {
                                    this.indicators_ = GeneratedMessageLite.mutableCopy(this.indicators_);
                                }
                                this.indicators_.add(readStringRequireUtf8);
                                continue;
                            }
                            // Unknown fields are skipped; tag 0 (end of input) or a false from
                            // skipField ends the loop.
                            if (((CodedInputStream) o).skipField(readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Indicators.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Indicators, Builder> implements IndicatorsOrBuilder {
        private Builder() {
            super(Indicators.DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        // Each string costs a varint length plus its UTF-8 bytes, and each tag 10 adds one byte.
        // For ["ab", "c"] that gives 3 + 2 + 2 tag bytes = 7, and an empty list gives 0.
        for (int i3 = 0; i3 < this.indicators_.size(); i3++) {
            i2 += CodedOutputStream.computeStringSizeNoTag(this.indicators_.get(i3));
        }
        int size = 0 + i2 + (this.indicators_.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Each element gets its own tag, which matches the one byte per element counted in
        // getSerializedSize.
        for (int i = 0; i < this.indicators_.size(); i++) {
            codedOutputStream.writeString(1, this.indicators_.get(i));
        }
    }
}
