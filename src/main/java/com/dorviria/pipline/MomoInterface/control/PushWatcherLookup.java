package com.dorviria.pipline.MomoInterface.control;

public class PushWatcherLookup {
    public PushWatcherLookup() {
    }
}
