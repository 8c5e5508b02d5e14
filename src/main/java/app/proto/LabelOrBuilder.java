/*
 * Common type for Label and LabelBuilder; it declares no members of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LabelOrBuilder extends MessageLiteOrBuilder {

}
