// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.model;

/** One recorded clip: file path and duration. */
public class VideoFragment {
    public String path;
    public long duration;
}
