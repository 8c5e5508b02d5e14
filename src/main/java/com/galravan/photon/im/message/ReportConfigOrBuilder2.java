/*
 * Read-side interface shared by the configuration message and its Builder; it declares no
 * accessors of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportConfigOrBuilder2 extends
        MessageLiteOrBuilder {



}
