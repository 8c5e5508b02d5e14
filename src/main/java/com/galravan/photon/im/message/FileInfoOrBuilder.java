/*
 * Read-only view shared by FileInfo and its Builder, declaring nothing beyond the base interface.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FileInfoOrBuilder extends MessageLiteOrBuilder  {

}
