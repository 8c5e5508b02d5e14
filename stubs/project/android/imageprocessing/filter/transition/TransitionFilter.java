// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter.transition;

public class TransitionFilter extends project.android.imageprocessing.j.b_2 {
    public static int FILTER_BOTTOM_TO_TOP_INDEX;
    public static int FILTER_DIFFUSION_INDEX;
    public static int FILTER_RIGHT_TO_LEFT_INDEX;
    public TransitionFilter() {
    }
    public project.android.imageprocessing.filter.ImageFilter getVideoProcessFilter() {
        return null;
    }
    public Object lockCoverFrame(Object bitmap, Object listener) {
        return null;
    }
    public Object lockFrame(Object bitmap) {
        return null;
    }
    public Object reset() {
        return null;
    }
    public Object resetInternalStatusInEglThread() {
        return null;
    }
    public Object setFrameRate(Object frameRate) {
        return null;
    }
    public Object setProcessErrorListener(Object listener) {
        return null;
    }
    public Object setTransFieldFilterListener(Object listener) {
        return null;
    }
    public Object setTransferFieldImage(Object before, Object after) {
        return null;
    }
    public Object startPostWatermark(Object p0) {
        return null;
    }
}
