package com.dorviria.pipline.codec;

public class FilterCodec {
    public FilterCodec() {
    }
    public Object setRenderSize(java.lang.Object p0) {
        return null;
    }
    public Object setRenderSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
