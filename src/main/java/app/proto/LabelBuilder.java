/*
 * Builder for Label messages, started from Label's immutable default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class LabelBuilder extends GeneratedMessageLite.Builder implements LabelOrBuilder {
    LabelBuilder() {
        super(Label.DEFAULT_INSTANCE);
    }
}
