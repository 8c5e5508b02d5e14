// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.a0;

public class h0 extends project.android.imageprocessing.j.b_2 {
    private boolean adjusting;
    private float level = 1f;
    private float offset;
    private int mode;

    public h0() {
    }

    /** Turns the tone adjustment on or off. */
    public void T3(boolean adjusting) {
        this.adjusting = adjusting;
    }

    /** Sets the level of the adjustment. */
    public void U3(float level) {
        this.level = level;
    }

    /** Sets the offset of the adjustment. */
    public void V3(float offset) {
        this.offset = offset;
    }

    /** Sets the mode of the adjustment. */
    public void S3(int mode) {
        this.mode = mode;
    }
}
