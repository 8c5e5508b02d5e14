// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class UrlBuilder {
    public UrlBuilder() {
    }
    public Object addFilterToDestroy(Object filter) {
        return null;
    }
    public Object addSource(Object source) {
        return null;
    }
    public Object onDrawFrame() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object setPreviewSize(Object width, Object height) {
        return null;
    }
    public Object startRendering() {
        return null;
    }
}
