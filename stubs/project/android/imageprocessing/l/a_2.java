// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.l;

import java.util.ArrayList;
import java.util.List;

/** A texture source: keeps its size and the targets it feeds. */
public abstract class a_2 {
    protected int width;
    protected int height;
    protected int curRotation;
    protected int[] texture_out;
    protected final List<TextureTarget> targets = new ArrayList<>();
    private final Object lockObject = new Object();
    private boolean dirty;

    public void addTarget(TextureTarget target) {
        synchronized (lockObject) {
            if (target != null && !targets.contains(target)) targets.add(target);
        }
    }

    public void removeTarget(TextureTarget target) {
        synchronized (lockObject) {
            targets.remove(target);
        }
    }

    public void clearTarget() {
        synchronized (lockObject) {
            targets.clear();
        }
    }

    public List<TextureTarget> getTargets() {
        return targets;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
        handleSizeChange();
    }

    protected void handleSizeChange() {
    }

    public Object getLockObject() {
        return lockObject;
    }

    public int getTextOutID() {
        return texture_out == null ? 0 : texture_out[0];
    }

    /** Releases the render buffer after a frame has been drawn from it. */
    public void unlockRenderBuffer() {
    }

    public void markAsDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void onDrawFrame() {
        dirty = false;
    }

    protected void drawFrame() {
    }

    public void releaseFrameBuffer() {
        texture_out = null;
    }

    public void destroy() {
        clearTarget();
        releaseFrameBuffer();
    }
}
