package com.dorviria.xscan.utils.encode;

public class MMRequestEncoder {
    public MMRequestEncoder() {
    }
    public Object getAesKeyEncoded() {
        return null;
    }
    public java.lang.String getZippedJson(java.lang.String p0) {
        return null;
    }
}
