package com.dorviria.pipline.codec;

public class FilterCodec {
    public FilterCodec() {
    }
    public Object setRenderSize(Object renderSize) {
        return null;
    }
    public Object setRenderSize(Object p0, Object p1) {
        return null;
    }
}
