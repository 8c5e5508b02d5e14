package app.proto;

import com.google.protobuf.Internal;

/**
 * Lite enum read through {@link EnumValueMap}; numbers without a constant read as null.
 */
public enum ProtoEnum implements Internal.EnumLite {
    UNRECOGNIZED(-1);

    private final int value;

    ProtoEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }

    public static ProtoEnum forNumber(int number) {
        return null;
    }
}
