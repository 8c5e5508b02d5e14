// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty and the recorder use.
package com.talvetra.moment.model;

/** One recorded clip: file path and duration. */
public class VideoFragment {
    public String path;
    public long duration;

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
