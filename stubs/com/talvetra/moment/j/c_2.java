// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.j;

/** Editing session: takes render filters; with no engine it keeps nothing. */
public class c_2 {

    /** Adds a render filter. */
    public void e(Object filter) {
    }
}
