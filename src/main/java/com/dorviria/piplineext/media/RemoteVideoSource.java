package com.dorviria.piplineext.media;

public class RemoteVideoSource implements com.dorviria.pipline.MomoInterface.source.PipelineSource {
    private com.dorviria.piplineext.media.RemoteVideoSource.Listener mListener;
    private int mRotation;
    private long mSeekPosition;
    public RemoteVideoSource() {
    }
    public void setListener(com.dorviria.piplineext.media.RemoteVideoSource.Listener p0) {
        mListener = p0;
    }
    public void setRotation(int p0) {
        mRotation = p0;
    }
    public void setSeekPosition(long p0) {
        mSeekPosition = p0;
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
