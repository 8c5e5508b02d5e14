// Stand-in for the media engine's software video decoder (native, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

import android.graphics.Bitmap;

import java.util.List;

/** Reads video information and frames; without a decoder nothing opens and frame filtering reports failure. */
public class VideoDataRetrieverBySoft {

    private ImageFrameFilterListener listener;

    public interface ImageFrameFilterListener {
        void doFilterFrame(Bitmap frame);

        void doFilterError(Exception e);

        void doFilterComplete();
    }

    public boolean init(String path) {
        return false;
    }

    public boolean initWithType(String path, int type, int frameCount) {
        return false;
    }

    public boolean initWithType(String path, int type, int frameCount, int step) {
        return false;
    }

    public long getDuration() {
        return 0L;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getRotation() {
        return 0;
    }

    public int getFrameRate() {
        return 0;
    }

    public void setImageFrameFilterListener(ImageFrameFilterListener listener) {
        this.listener = listener;
    }

    public void setmFaceModeList(List<String> modelPaths) {
    }

    public void executeFrameFilter() {
        if (listener != null) {
            listener.doFilterError(new UnsupportedOperationException("no video decoder"));
        }
    }

    public void release() {
        listener = null;
    }
}
