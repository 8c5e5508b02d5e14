package com.dorviria.pipline.push.watcher;

public class PushWatcher {
    public PushWatcher() {
    }
}
