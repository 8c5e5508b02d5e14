// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.mediautils.cmds;

/** A time range of the video played at a speed factor. */
public class TimeRangeScale {
    public long start;
    public long end;
    public float speed = 1f;
}
