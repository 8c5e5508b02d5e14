package com.dorviria.pipline.MomoInterface.recorder;

public interface Recorder {
}
