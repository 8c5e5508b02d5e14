/*
 * Protocol-buffer-lite message holding a location: a coordinate-system enum number, a longitude, a
 * latitude and two UTF-8 address strings. The runtime drives every lifecycle step through
 * dynamicMethod, which creates instances and builders, merges another message through a visitor,
 * decodes wire bytes and hands out one lazily built parser. Builders start from the immutable
 * DEFAULT_INSTANCE and copy it before their first write. getSerializedSize and writeTo skip any
 * field still at its default, so both must apply the same tests or the written length no longer
 * matches the counted one.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GeoLocation extends GeneratedMessageLite<GeoLocation, GeoLocation.Builder> implements GeoLocationOrBuilder {
    /**
     * The field numbers fix the wire tags read and written below, so changing one makes data
     * already encoded decode into the wrong field.
     */
    public static final int ADDRESS_FIELD_NUMBER = 4;
    public static final int COORDINATESYSTEM_FIELD_NUMBER = 1;
    private static final GeoLocation DEFAULT_INSTANCE;
    public static final int DETAILEDADDRESS_FIELD_NUMBER = 5;
    public static final int LAT_FIELD_NUMBER = 3;
    public static final int LNG_FIELD_NUMBER = 2;
    /**
     * Created on the first GET_PARSER request; it is volatile so the double-checked lock in
     * dynamicMethod lets other threads see it fully built.
     */
    private static volatile Parser<GeoLocation> PARSER;
    /**
     * These fields are public and are written directly by the Builder and the parser. They must
     * not change once getSerializedSize has cached a size, because nothing here clears that cache.
     */
    public String address_ = "";
    public int coordinateSystem_;
    public String detailedAddress_ = "";
    public double lat_;
    public double lng_;

    static {
        // The shared default is frozen at class load; newBuilder, parser and the Builder
        // constructor all start from it.
        GeoLocation geoLocation = new GeoLocation();
        DEFAULT_INSTANCE = geoLocation;
        geoLocation.makeImmutable();
    }

    private GeoLocation() {
    }

    /**
     * Unset fields of the returned builder read as 0, 0.0 or an empty string, because it is seeded
     * from the empty default.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GeoLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GeoLocation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GeoLocation();
            // A non-null result tells the runtime the message is initialized, and with no required
            // fields this always holds.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // The fields are only primitives and immutable Strings, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            // For each field the visitor gets two flags, one saying whether this message's value
            // differs from its default and one saying the same of the other message. With those
            // flags it can, for example, keep this.lat_ when the other lat_ is still 0.0.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                GeoLocation geoLocation = (GeoLocation) obj2;
                this.coordinateSystem_ = visitor.visitInt(this.coordinateSystem_ != 0, this.coordinateSystem_, geoLocation.coordinateSystem_ != 0, geoLocation.coordinateSystem_);
                this.lng_ = visitor.visitDouble(this.lng_ != 0.0d, this.lng_, geoLocation.lng_ != 0.0d, geoLocation.lng_);
                this.lat_ = visitor.visitDouble(this.lat_ != 0.0d, this.lat_, geoLocation.lat_ != 0.0d, geoLocation.lat_);
                this.address_ = visitor.visitString(!this.address_.isEmpty(), this.address_, !geoLocation.address_.isEmpty(), geoLocation.address_);
                this.detailedAddress_ = visitor.visitString(!this.detailedAddress_.isEmpty(), this.detailedAddress_, !geoLocation.detailedAddress_.isEmpty(), geoLocation.detailedAddress_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until input ends. A tag is the field number shifted left three bits
                // plus the wire type, so 8 is field 1 as a varint, 17 and 25 are fields 2 and 3 as
                // fixed 64-bit values, and 34 and 42 are fields 4 and 5 as length-delimited
                // values.
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 means the input has ended. A false from skipField also stops the
                        // loop, and unknown fields are dropped rather than kept.
                        if (readTag != 0) {
                            if (readTag == 8) {
                                // The raw enum number is stored without a check, so a number with
                                // no matching constant still survives a round trip.
                                this.coordinateSystem_ = codedInputStream.readEnum();
                                continue;
                            }
                            if (readTag == 17) {
                                this.lng_ = codedInputStream.readDouble();
                                continue;
                            }
                            if (readTag == 25) {
                                this.lat_ = codedInputStream.readDouble();
                                continue;
                            }
                            if (readTag == 34) {
                                // Invalid UTF-8 makes this throw InvalidProtocolBufferException,
                                // which is caught below.
                                this.address_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 42) {
                                this.detailedAddress_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer test keeps later calls free of the lock, and the inner test stops two
                // threads that both saw null from each creating a parser.
                if (PARSER == null) {
                    synchronized (GeoLocation.class) {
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
     * Each setter calls copyOnWrite before it writes, so messages already built from this builder
     * keep their values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GeoLocation, Builder> implements GeoLocationOrBuilder {
        private Builder() {
            super(GeoLocation.DEFAULT_INSTANCE);
        }

        public final Builder setLng(double d) {
            copyOnWrite();
            ((GeoLocation) this.instance).lng_ = d;
            return this;
        }

        public final Builder setCoordinateSystem(CoordinateSystem coordinateSystem) {
            copyOnWrite();
            // A null argument throws NullPointerException through throw null, after copyOnWrite
            // has already run; setAddress and setDetailedAddress behave the same way.
            if (coordinateSystem != null) {
                ((GeoLocation) this.instance).coordinateSystem_ = coordinateSystem.getNumber();
                return this;
            }
            throw null;
        }

        public final Builder setAddress(String str) {
            copyOnWrite();
            if (str != null) {
                ((GeoLocation) this.instance).address_ = str;
                return this;
            }
            throw null;
        }

        public final Builder setLat(double d) {
            copyOnWrite();
            ((GeoLocation) this.instance).lat_ = d;
            return this;
        }

        public final Builder setDetailedAddress(String str) {
            copyOnWrite();
            if (str != null) {
                ((GeoLocation) this.instance).detailedAddress_ = str;
                return this;
            }
            throw null;
        }

        /**
         * Reached from the NEW_BUILDER case in dynamicMethod; the byte argument is ignored.
         */
        Builder(byte b) {
            this();
        }
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; otherwise the cached total is
        // returned at once.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        // Field 1 is left out when it equals WGS84's number, so that value costs zero bytes;
        // writeTo applies the same test.
        if (this.coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            i = 0 + CodedOutputStream.computeEnumSize(1, this.coordinateSystem_);
        }
        double d = this.lng_;
        if (d != 0.0d) {
            // A double costs one tag byte plus eight fixed bytes, so a nonzero lng adds 9.
            i += CodedOutputStream.computeDoubleSize(2, d);
        }
        double d2 = this.lat_;
        if (d2 != 0.0d) {
            i += CodedOutputStream.computeDoubleSize(3, d2);
        }
        // A string costs a tag byte, a varint length and its UTF-8 bytes, so an address "Main St"
        // adds 1 + 1 + 7 = 9.
        if (!this.address_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(4, this.address_);
        }
        if (!this.detailedAddress_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(5, this.detailedAddress_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order with the same default-skipping tests as
        // getSerializedSize, so the bytes written match the cached size.
        if (this.coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            codedOutputStream.writeEnum(1, this.coordinateSystem_);
        }
        double d = this.lng_;
        if (d != 0.0d) {
            codedOutputStream.writeDouble(2, d);
        }
        double d2 = this.lat_;
        if (d2 != 0.0d) {
            codedOutputStream.writeDouble(3, d2);
        }
        if (!this.address_.isEmpty()) {
            codedOutputStream.writeString(4, this.address_);
        }
        if (!this.detailedAddress_.isEmpty()) {
            codedOutputStream.writeString(5, this.detailedAddress_);
        }
    }
}
