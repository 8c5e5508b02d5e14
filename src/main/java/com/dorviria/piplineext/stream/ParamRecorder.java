package com.dorviria.piplineext.stream;

import com.dorviria.pipline.MomoInterface.control.Recorder;

/**
 * A recorder that also takes the stream parameters a pipeline forwards to it.
 */
public interface ParamRecorder extends Recorder, ParamApplier {
}
