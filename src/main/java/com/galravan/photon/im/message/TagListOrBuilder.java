/*
 * Read-side interface shared by the tag-list message and its Builder; it adds no accessors.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TagListOrBuilder extends
        MessageLiteOrBuilder {
}
