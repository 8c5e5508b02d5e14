package com.dorviria.pipline.core;

public class STATE_INFO {
    public STATE_INFO() {
    }
}
