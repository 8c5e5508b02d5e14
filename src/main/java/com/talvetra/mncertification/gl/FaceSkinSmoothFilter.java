// Plain stand-in for the GL skin smoothing filter (see FilterStage).
package com.talvetra.mncertification.gl;

/**
 * Smooths the skin; level 0..1.
 */
public class FaceSkinSmoothFilter extends FilterStage {

    private float smoothLevel;

    public void setSmoothLevel(float level) {
        this.smoothLevel = level;
    }
}
