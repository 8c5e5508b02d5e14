package com.dorviria.pipline.codec;

public class SoftCodec {
    public static byte[] frameBuffer;
    public SoftCodec() {
    }
}
