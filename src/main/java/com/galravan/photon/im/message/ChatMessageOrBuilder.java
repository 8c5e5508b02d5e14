/*
 * Common read-side type of ChatMessage and its builder; adds no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder extends MessageLiteOrBuilder {
}
