/*
 * Declares an empty interface that extends protobuf's MessageLiteOrBuilder and adds no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecallOrBuilder extends MessageLiteOrBuilder {
}
