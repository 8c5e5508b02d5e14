// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.beauty uses.
package com.talvetra.moment.j;

import java.util.List;

/** Camera recorder: takes filters and model paths; with no engine it keeps nothing. */
public class d_2 {

    /** Record state listener. */
    public interface e_2 {
    }

    /** Adds a render filter. */
    public void f(Object filter) {
    }

    /** Body landmark model. */
    public void P(boolean enable, String modelPath) {
    }

    /** Object detect model. */
    public void R(String modelPath) {
    }

    /** Hand gesture model. */
    public void S(String modelPath) {
    }

    /** Face models, FD first and FA second. */
    public void x0(List<String> modelPaths) {
    }

    /** Moment segment model. */
    public void T(String modelPath) {
    }
}
