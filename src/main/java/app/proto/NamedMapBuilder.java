/*
 * Builder for NamedMap messages, started from NamedMap's frozen default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class NamedMapBuilder extends GeneratedMessageLite.Builder implements NamedMapOrBuilder {
    NamedMapBuilder() {
        super(NamedMap.DEFAULT_INSTANCE);
    }
}
