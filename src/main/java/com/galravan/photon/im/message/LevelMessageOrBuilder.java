/*
 * Read-side interface of LevelMessage and its Builder, adding no members.
 */
package com.galravan.photon.im.message;

public interface LevelMessageOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
