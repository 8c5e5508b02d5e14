package com.talvetra.doki.f.tone;

public class S3 {
    public S3() {
    }
}
