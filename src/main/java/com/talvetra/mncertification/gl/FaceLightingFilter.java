// Plain stand-in for the GL face lighting filter (see FilterStage).
package com.talvetra.mncertification.gl;

/**
 * Brightens the face; level 0..1.
 */
public class FaceLightingFilter extends FilterStage {

    private float lightingLevel;

    public void setLightingLevel(float level) {
        this.lightingLevel = level;
    }
}
