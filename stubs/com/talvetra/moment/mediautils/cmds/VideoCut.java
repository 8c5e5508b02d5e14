// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.mediautils.cmds;

/** A kept part of the source video. */
public class VideoCut {
    public long start;
    public long end;
}
