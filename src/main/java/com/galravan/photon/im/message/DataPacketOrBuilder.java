/*
 * Type shared by DataPacket and its builder, adding nothing to MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DataPacketOrBuilder extends MessageLiteOrBuilder {
}
