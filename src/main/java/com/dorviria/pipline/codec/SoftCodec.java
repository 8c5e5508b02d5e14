package com.dorviria.pipline.codec;

public class SoftCodec {
    public static int frameBuffer;
    public SoftCodec() {
    }
}
