package com.dorviria.pipline.meidautil;

public class BufferInputFilter {
    public BufferInputFilter() {
    }
}
