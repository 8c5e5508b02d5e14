// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.g.b_2;

/** Encode listener. */
public interface q {
}
