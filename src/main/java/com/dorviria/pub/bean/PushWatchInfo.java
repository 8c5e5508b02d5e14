package com.dorviria.pub.bean;

public class PushWatchInfo {
    public PushWatchInfo() {
    }
}
