// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.g.b_2;

/** Result of a recorder job (picture, clip, audio track): code 0 is success. */
public interface a0 {
    void a(int code, String message);
}
