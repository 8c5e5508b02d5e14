// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.mediautils.cmds;

/** The effects applied while editing a video. */
public class VideoEffects {
}
