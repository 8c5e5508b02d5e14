/*
 * Resolves enum numbers read off the wire to ProtoEnum constants by delegating each lookup to
 * ProtoEnum.forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

class EnumValueMap implements Internal.EnumLiteMap {
    EnumValueMap() {
    }

    @Override
    public Internal.EnumLite findValueByNumber(int i) {
        return ProtoEnum.forNumber(i);
    }
}
