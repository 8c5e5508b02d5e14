package com.dorviria.piplineext.stream;

import com.dorviria.pipline.MomoInterface.control.*;
import com.dorviria.pipline.DataListener;
import com.dorviria.pipline.PublishCallback;
import com.dorviria.pipline.ResultListener2;
import com.dorviria.pipline.push.watcher.PushWatcher;

/**
 * A recorder stand-in of this build: no stream is pushed, so it reports idle state.
 */
public class StreamRecorder implements com.dorviria.pipline.MomoInterface.control.Recorder {
    private final String url;

    public StreamRecorder(String url) {
        this.url = url;
    }

    @Override
    public void setTiming(TimingInfo timing) {
    }

    @Override
    public void setPushWatcher(PushWatcher watcher) {
    }

    @Override
    public void setEncoderInfo(EncoderInfo encoderInfo) {
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setResultListener(PushWatcherLookup resultListener) {
    }
    private com.dorviria.pipline.MomoInterface.control.PushWatcherLookup mResultListener;
    private int mRotation;
    private int mState;
    private int mLevel;
    private com.dorviria.pipline.MomoInterface.control.EncoderInfo mEncoderInfo;

    // Nothing is pushed, so the handler's events need no action here.
    @Override
    public void onResultUpdate(int type, int arg2, Object obj) {
    }

    @Override
    public void onResultEvent(int type, int arg2, Object obj) {
    }

    @Override
    public void onDataReceived(Object obj) {
    }

    @Override
    public void onDataUpdate(Object obj) {
    }

    @Override
    public void onPublish(int arg1, int arg2, Object obj) {
    }
}
