package com.dorviria.pipline.core;

public class ADAPT_INFO {
    public ADAPT_INFO() {
    }
}
