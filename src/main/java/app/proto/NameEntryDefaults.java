/*
 * Holds the entry prototype used to parse, size and write NamedMap's string-to-int32 map entries.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

final class NameEntryDefaults {
    static final MapEntryLite DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, Integer.valueOf(0));
}
