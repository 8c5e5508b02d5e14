// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter.frame;

public class FrameCallbacks {
    public FrameCallbacks() {
    }

    public interface LockedBitmapListener {
        void onBitmapLocked(android.graphics.Bitmap bitmap);
    }
}
