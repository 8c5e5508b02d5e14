/*
 * Builder for ScoreMap messages, started from ScoreMap's frozen default instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ScoreMapBuilder extends GeneratedMessageLite.Builder implements ScoreMapOrBuilder {
    ScoreMapBuilder() {
        super(ScoreMap.DEFAULT_INSTANCE);
    }
}
