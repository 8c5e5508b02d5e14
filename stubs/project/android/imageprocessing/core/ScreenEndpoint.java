// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class ScreenEndpoint {
    public ScreenEndpoint() {
    }
    public Object destroy() {
        return null;
    }
    public Object onDrawFrame() {
        return null;
    }
    public Object setRenderSize(Object width, Object height) {
        return null;
    }
}
