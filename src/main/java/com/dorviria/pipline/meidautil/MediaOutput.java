package com.dorviria.pipline.meidautil;

public class MediaOutput {
    public MediaOutput() {
    }
}
