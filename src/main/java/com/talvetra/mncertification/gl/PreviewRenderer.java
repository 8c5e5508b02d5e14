// Plain stand-in for the GL preview output stage (see FilterStage).
package com.talvetra.mncertification.gl;

/**
 * Last stage of the chain: draws to the preview surface with a rotation.
 */
public class PreviewRenderer extends FilterStage {

    private int outputRotation;

    public void setOutputRotation(int rotation) {
        this.outputRotation = rotation;
    }
}
