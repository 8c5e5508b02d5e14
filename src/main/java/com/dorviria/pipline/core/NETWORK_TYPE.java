package com.dorviria.pipline.core;

public class NETWORK_TYPE {
    public NETWORK_TYPE() {
    }
}
