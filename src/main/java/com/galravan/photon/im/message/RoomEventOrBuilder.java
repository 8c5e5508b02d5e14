/*
 * Read-side type that RoomEvent and its Builder share; it adds no accessors.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomEventOrBuilder extends MessageLiteOrBuilder {
}
