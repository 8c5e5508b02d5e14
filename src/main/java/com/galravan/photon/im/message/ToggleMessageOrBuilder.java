/*
 * Read-side interface of ToggleMessage and its Builder, adding no members.
 */
package com.galravan.photon.im.message;

public interface ToggleMessageOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
