package com.dorviria.pipline;

public class CodecConfig {
    public CodecConfig() {
    }
}
