package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared type of the message and its builder; it declares no accessors.
 */
public interface VideoMessageOrBuilder extends MessageLiteOrBuilder {
}
