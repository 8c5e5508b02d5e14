/*
 * Common type for ScoreMap and ScoreMapBuilder; it declares no members of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ScoreMapOrBuilder extends MessageLiteOrBuilder {

}
