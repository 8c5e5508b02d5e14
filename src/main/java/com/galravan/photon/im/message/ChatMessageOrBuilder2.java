/*
 * Type shared by ChatMessage2 and its builder, adding nothing to MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder2  extends MessageLiteOrBuilder {
}
