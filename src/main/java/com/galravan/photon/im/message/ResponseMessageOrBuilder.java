/*
 * A marker type for ResponseMessage and its Builder; it declares no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResponseMessageOrBuilder extends MessageLiteOrBuilder {
}
