// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.input;

public class BitmapInput {
    private android.graphics.Bitmap mImage;
    public BitmapInput() {
    }
    public BitmapInput(Object glView, Object bitmap) {
    }
    public void addTarget(com.dorviria.mcamera.dokibeauty.DokiSingleLineGroupFilter target) {
    }
    public void clearTarget() {
    }
    public void destroy() {
    }
    public void setImage(android.graphics.Bitmap bitmap) {
        mImage = bitmap;
    }
}
