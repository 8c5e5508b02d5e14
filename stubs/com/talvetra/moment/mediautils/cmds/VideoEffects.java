// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.mediautils.cmds;

import java.util.List;

/** The effects applied while editing a video. */
public class VideoEffects {
    private List<VideoCut> videoCuts;

    public void setVideoCuts(List<VideoCut> videoCuts) {
        this.videoCuts = videoCuts;
    }
}
