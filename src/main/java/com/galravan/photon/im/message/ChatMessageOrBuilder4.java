/*
 * Read-side interface of ChatMessage4 and its Builder, declaring nothing beyond
 * MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

public interface ChatMessageOrBuilder4 extends
        com.google.protobuf.MessageLiteOrBuilder {
}
