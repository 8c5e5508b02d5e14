// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.video.model uses.
package com.talvetra.moment.mediautils.cmds;

/** Background music mixed into an edited video. */
public class AudioBackground {
    private String bgPath;
    private float ratio;
    private int start;
    private int end;
    private boolean cycle;

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
