package com.dorviria.pipline.MomoInterface.source;

public class CameraSource {
    public CameraSource() {
    }

    /** Handed to a camera controller to receive its preview. */
    public interface PreviewCallback {
    }
}
