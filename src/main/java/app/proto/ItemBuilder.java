/*
 * Builder for Item messages, started from Item's shared default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ItemBuilder extends GeneratedMessageLite.Builder implements ItemOrBuilder {
    ItemBuilder() {
        super(Item.DEFAULT_INSTANCE);
    }
}
