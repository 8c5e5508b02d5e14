package com.dorviria.pipline.MomoInterface.record;

public class Recorder {
    public Recorder() {
    }
}
