// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing;

/** A frame buffer of a given size: holds the buffer and texture ids (none are created here). */
public class e_2 {
    private final int width;
    private final int height;
    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];

    public e_2() {
        this(0, 0);
    }

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int[] j() {
        return frameBuffer;
    }

    public int[] l() {
        return texture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void destroy() {
        frameBuffer[0] = 0;
        texture[0] = 0;
    }

    public void release() {
        destroy();
    }

    public void setup(int width, int height) {
    }

    public void setupWithDepth(int width, int height) {
    }

    /** Releases the buffer (short form the filters call). */
    public void e() {
        destroy();
    }

    /** Sets the buffer up at the given size (short form the filters call). */
    public void b(int width, int height) {
        setup(width, height);
    }

    /** Whether a depth buffer comes with it (none is made here). */
    public void n(boolean withDepth) {
    }
}
