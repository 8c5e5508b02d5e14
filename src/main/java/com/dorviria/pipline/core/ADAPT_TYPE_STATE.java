package com.dorviria.pipline.core;

public class ADAPT_TYPE_STATE {
    public ADAPT_TYPE_STATE() {
    }
}
