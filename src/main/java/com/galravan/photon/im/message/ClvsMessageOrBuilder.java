/*
 * Shared type of the message and its builder; it declares no accessors.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClvsMessageOrBuilder extends MessageLiteOrBuilder {
}
