/*
 * Read-side interface shared by the field-less message and its Builder; it adds nothing to
 * MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder3 extends
        MessageLiteOrBuilder {
}
