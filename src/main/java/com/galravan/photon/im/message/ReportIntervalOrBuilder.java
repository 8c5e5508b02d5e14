/*
 * Read-side interface implemented by both ReportInterval and its Builder; declares nothing extra.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportIntervalOrBuilder extends
        MessageLiteOrBuilder {
}
