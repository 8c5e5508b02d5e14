/*
 * A marker type that ChatMessage3 and its Builder both implement; it declares no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder3 extends MessageLiteOrBuilder {
}
