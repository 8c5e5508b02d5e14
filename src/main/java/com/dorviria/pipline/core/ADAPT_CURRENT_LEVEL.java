package com.dorviria.pipline.core;

public class ADAPT_CURRENT_LEVEL {
    public ADAPT_CURRENT_LEVEL() {
    }
}
