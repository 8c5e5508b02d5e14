/*
 * Read-side interface of EmptyMessage2 and its Builder, adding no members.
 */
package com.galravan.photon.im.message;

public interface EmptyMessageOrBuilder2 extends
        com.google.protobuf.MessageLiteOrBuilder {
}
