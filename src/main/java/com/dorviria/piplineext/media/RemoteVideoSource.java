package com.dorviria.piplineext.media;

public class RemoteVideoSource implements com.dorviria.pipline.MomoInterface.source.PipelineSource {
    private com.dorviria.piplineext.media.RemoteVideoSource.Listener mListener;
    private int mRotation;
    private long mSeekPosition;
    public RemoteVideoSource() {
    }
    public void setListener(com.dorviria.piplineext.media.RemoteVideoSource.Listener listener) {
        mListener = listener;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setSeekPosition(long seekPosition) {
        mSeekPosition = seekPosition;
    }
    public void start() {
    }
    public void stop() {
    }

    public static class Listener {
        public Listener() {
        }
    }
}
