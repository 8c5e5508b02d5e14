// Plain stand-in for the GL preview filter chain (see FilterStage): frames are kept, not drawn.
package com.talvetra.mncertification.gl;

/**
 * Head of the preview filter chain; takes camera frames.
 */
public class FilterChain extends FilterStage {

    private byte[] frame;
    private int frameLength;
    private int inputRotation;

    public void setInputRotation(int rotation) {
        this.inputRotation = rotation;
    }

    public void updateFrameData(byte[] data, int length) {
        this.frame = data;
        this.frameLength = length;
    }

    /** Draws the last frame through the chain; nothing is drawn in this build. */
    public void drawFrame() {
    }
}
