// @gen
package com.dorviria.pipline.codec;

public class SoftCodec {
    public static Object frameBuffer;
    public SoftCodec() {
    }
}
