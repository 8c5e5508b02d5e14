/*
 * Common type for NamedMap and NamedMapBuilder; it declares no members of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NamedMapOrBuilder extends MessageLiteOrBuilder {

}
