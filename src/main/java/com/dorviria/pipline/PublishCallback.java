package com.dorviria.pipline;

public class PublishCallback {
    public PublishCallback() {
    }
}
