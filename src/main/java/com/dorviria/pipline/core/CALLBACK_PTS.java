package com.dorviria.pipline.core;

public class CALLBACK_PTS {
    public CALLBACK_PTS() {
    }
}
