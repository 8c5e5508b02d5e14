// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class UrlBuilder {
    public UrlBuilder() {
    }
    public Object addFilterToDestroy(Object p0) {
        return null;
    }
    public Object addSource(Object p0) {
        return null;
    }
    public Object onDrawFrame() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object setPreviewSize(Object p0, Object p1) {
        return null;
    }
    public Object startRendering() {
        return null;
    }
}
